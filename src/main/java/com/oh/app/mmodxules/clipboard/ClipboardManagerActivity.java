/*
 * Shows the clipboard history held by ClipboardStore as a checkable list, newest first, and
 * deletes the checked entries. Each time the window gains focus, the current clipboard text is
 * appended to the history if it differs from the newest entry, and ClipboardChangedCallback then
 * has refreshItems rebuild the rows. onStart either rebuilds the list or, when the store is
 * disabled, shows a consent prompt whose button enables it. selectAllHeader and selectionUpdater
 * keep the header state and the bottom button in step with the checks; deleting slides rows away
 * and then opens the done page.
 */
package com.oh.app.mmodxules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.DoneParamHelper;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.ClipboardItem;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ReversedList;
import com.lorvono.landroids.acts.support.SelectAllHeader;
import com.lorvono.landroids.acts.support.SpacingDecoration;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.lorvono.landroids.acts.support.ClipboardStore;
import com.oh.app.R;
import com.oh.app.mmodxules.clipboard.data.ClipboardItemInfo;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ClipboardManagerActivity extends BaseActivity {

    public ViewGroup descLayout;
    public TextView descLabel;
    public RecyclerView recyclerView;

    public BottomButtonLayout bottomLayout;
    /**
     * Rows from the last refreshItems call, newest first; null until the first refresh and
     * replaced only by refreshItems.
     */
    public List<ClipboardItem> items;
    /**
     * Adapter contents: selectAllHeader at index 0, then the rows of items; cleared and refilled
     * on each non-empty refresh.
     */
    public final List<BaseSection<?>> adapterItems = new ArrayList<>();
    public ItemAdapter<BaseSection<?>> adapter;

    /**
     * Posts showDonePage for when the delete animations are scheduled to end.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_detail);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // The status bar is made transparent, so the root is padded by its height to keep content
        // below it.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar(findViewById(R.id.toolbar));

        descLabel = findViewById(R.id.desc_label);
        descLayout = findViewById(R.id.desc_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration());

        bottomLayout = findViewById(R.id.bottom_button_layout);
        bottomLayout.setPositive(false);
        // One button both grants consent and deletes checked rows; onCleanButtonClick tells the
        // two apart by its label.
        bottomLayout.getFlashButton().setOnClickListener(v -> onCleanButtonClick(this, v));

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) { // 每次获取焦点都去获取最新的剪贴板文字
            ClipboardStore clipboardState = ClipboardStore.INSTANCE;
            Function0<Unit> onChanged = new ClipboardChangedCallback(this);
            if (clipboardState.isEnabled()) {
                String text = clipboardState.getClipboardText();
                if (text.length() > 0) {
                    // History is oldest first, so the newest entry is the last element; a null
                    // list is treated as empty.
                    ArrayList<ClipboardItemInfo> history = clipboardState.getHistory().items;
                    if (history == null) {
                        history = new ArrayList<>();
                    }
                    ClipboardItemInfo info;
                    if (!history.isEmpty()) {
                        // the newest entry already holds this text
                        if (Preconditions.areEqual(text, history.get(history.size() - 1).content)) {
                            return;
                        }
                        info = new ClipboardItemInfo(System.currentTimeMillis(), text);
                    } else {
                        info = new ClipboardItemInfo(System.currentTimeMillis(), text);
                    }
                    // Example: history ends with "abc" and the clipboard holds "abd": the texts
                    // differ, so "abd" is appended and the list rebuilt; refocusing while "abd" is
                    // still copied returns at the check above.
                    clipboardState.addItem(info);
                    onChanged.invoke();
                }
            }
        }
    }

    /**
     * Its label reads agree only in the consent state set by onStart, so a match turns the store
     * on through its preference key and rebuilds the list; any other label deletes every checked
     * row.
     */
    public static final void onCleanButtonClick(ClipboardManagerActivity activity, View view) {
        if (Preconditions.areEqual(activity.bottomLayout.getFlashButton().getText(), activity.getString(R.string.agree))) {
            ClipboardStore.preferences.putBoolean(ClipboardStore.ENABLED_KEY, true);
            activity.refreshItems();
        } else {
            long delay = 0L;
            long duration = 0L;
            int i = 0;
            List<ClipboardItem> checkedItems = new ArrayList<>();
            for (ClipboardItem item : activity.items) {
                if (item.checked) {
                    checkedItems.add(item);
                }
            }
            for (ClipboardItem item : checkedItems) {
                // Each later row animates faster and starts sooner after the one before: for five
                // rows the durations are 600, 460, 320, 180 and 100 ms (floor of 100), and the
                // start delays are 180, 360, 540, 620 and 700 ms.
                duration = Math.max(100, 600 - i * 140);
                delay += i < 3 ? 180 : 80;

                // A row with no bound holder is only removed from the store, without animation.
                final RecyclerView.ViewHolder holder = item.holder;
                if (holder != null) {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
                    animator.translationX(-holder.itemView.getWidth());
                    animator.setDuration(duration);
                    animator.setStartDelay(delay);
                    animator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f));
                    animator.start();
                }
                ClipboardStore.INSTANCE.removeItem(item.item);
                // Clearing a deleted text from the clipboard stops onWindowFocusChanged from
                // appending it again on the next focus, where it would no longer match the newest
                // entry.
                if (Preconditions.areEqual(item.item.content, ClipboardStore.INSTANCE.getClipboardText())) {
                    ClipboardStore.INSTANCE.clearClipboard();
                }
                ++i;
            }

            // Waits for the last row's delay plus duration, 800 ms for five rows; with nothing
            // checked both stay 0, so the done page is posted at once.
            activity.handler.postDelayed(() -> showDonePage(activity), duration + delay);
        }

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Rebuilds rows from the store's history and reverses them so the newest shows first. It then
     * shows either the empty message or the list with a new adapter.
     */
    public final void refreshItems() {
        Iterable<ClipboardItemInfo> items = ClipboardStore.INSTANCE.getHistory().items;
        if (items == null) {
            items = new ArrayList<>();
        }
        // Initial capacity is the history's size when it is a collection, else 10.
        List<ClipboardItem> clipItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ClipboardItemInfo item : items) {
            clipItems.add(new ClipboardItem(item, selectionUpdater, itemClickHandler));
        }

        clipItems = CollectionsKt.toList(new ReversedList<>(clipItems));
        this.items = clipItems;
        if (clipItems.isEmpty()) {
            descLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            descLabel.setText(getString(R.string.clipboard_empty));
        } else {
            descLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bottomLayout.getFlashButton().setText(getString(R.string.clean_up_immediately));
            bottomLayout.setPositive(false);
            bottomLayout.setVisibility(View.VISIBLE);
            adapterItems.clear();
            // State 1 is what selectionUpdater sets when nothing is checked; the button starts
            // non-positive to match.
            selectAllHeader.state = 1;
            adapterItems.add(selectAllHeader);
            adapterItems.addAll((List) clipItems);
            adapter = new ItemAdapter<>(adapterItems, null);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Header callback: 0 checks every row and makes the button positive; any other value unchecks
     * all rows and makes it non-positive, then the whole list redraws.
     */
    public SelectAllHeader selectAllHeader = new SelectAllHeader(b -> {
        boolean selected;
        if (b == 0) {
            for (ClipboardItem item : items) {
                item.checked = true;
            }
            selected = true;
        } else {
            for (ClipboardItem item : items) {
                item.checked = false;
            }
            selected = false;
        }
        bottomLayout.setPositive(selected);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    });

    /**
     * Counts checked rows and sets the header to 1 for none, 2 for some and 0 for all. Example:
     * three rows with one checked give state 2 and a positive button.
     */
    public final Function0<Unit> selectionUpdater = () -> {
        List<ClipboardItem> selection = new ArrayList<>();
        for (ClipboardItem item : ClipboardManagerActivity.this.items) {
            if (item.checked) {
                selection.add(item);
            }
        }
        if (selection.size() == 0) {
            selectAllHeader.state = 1;
            bottomLayout.setPositive(false);
        } else if (selection.size() > 0 && selection.size() < items.size()) {
            selectAllHeader.state = 2;
            bottomLayout.setPositive(true);
        } else if (selection.size() == items.size()) {
            selectAllHeader.state = 0;
            bottomLayout.setPositive(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        return null;
    };

    /**
     * Target of ClipboardChangedCallback, which passes the activity as its receiver.
     */
    public static final void onClipboardChanged(ClipboardManagerActivity activity) {
        activity.refreshItems();
    }

    /**
     * Runs from the delayed post, so it stops if the activity is already finishing.
     */
    public static final void showDonePage(ClipboardManagerActivity activity) {
        if (activity.isFinishing()) {
            return;
        }

        DonePageUtils.DoneParam donePageParam = new DonePageUtils.DoneParam();

        final String str = activity.getString(R.string.clipboard_manager);

        donePageParam.setTitle(str);
        final String deletedText = activity.getString(R.string.deleted);
        DoneParamHelper.applyDesc("", deletedText, donePageParam, deletedText);
        // The done page gets the clipboard manager title and the deleted text.
        DonePageUtils.INSTANCE.startPreActivity(activity, donePageParam, StringDecryptor.decrypt(""));

        // items is still the list from the last refresh, so the activity closes here only when
        // that list was empty.
        if (activity.items.isEmpty()) {
            activity.finish();
        }
    }

    /**
     * Opens ClipboardContentActivity for a tapped row, passing its ClipboardItemInfo as an extra.
     */
    public final Function1<ClipboardItem, Unit> itemClickHandler = clipboardItem -> {
        Intent i = new Intent(this, ClipboardContentActivity.class);
        i.putExtra(StringDecryptor.decrypt(""), clipboardItem.item);
        startActivity(i);
        return Unit.INSTANCE;
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clipboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the settings item opens ClipboardSettingActivity, whose switch
        // changes what onStart checks. Both cases still pass to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.setting_clipboard_manager:
                startActivity(new Intent(this, ClipboardSettingActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // Runs again on return from other screens, so the view follows the store each time; when
        // disabled, it shows the consent prompt with a positive agree button.
        super.onStart();
        if (ClipboardStore.INSTANCE.isEnabled()) {
            refreshItems();
        } else {
            recyclerView.setVisibility(View.GONE);
            bottomLayout.getFlashButton().setText(getString(R.string.agree));
            bottomLayout.setPositive(true);
            bottomLayout.setVisibility(View.VISIBLE);
            descLabel.setText(getString(R.string.clipboard_manager_is_not_open));
            descLayout.setVisibility(View.VISIBLE);
        }
    }
}
