/*
 * Shows the entries of RecycleBinStore as date-grouped sections in a three-column grid and lets
 * the user select, restore or delete them. onCreate groups the store's entries into Sections and
 * gives an ItemSelectionCallback to each item and an ItemsChangedCallback to each section; both
 * end in updateViewState. performAction acts on the checked items, prunes the sections and
 * rewrites the persisted RecycleBinInfo, while onCheckStateClicked sets every item from the
 * tri-state view. The adapter and check view are created only when the store was non-empty at
 * creation, and every path reads and mutates the same groups list.
 */
package com.oh.app.mmodxules.recyclebin;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.FileRestorer;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RecycleBinEntry;
import com.lorvono.landroids.acts.support.RecycleBinItem;
import com.lorvono.landroids.acts.support.RecycleBinStore;
import com.lorvono.landroids.acts.support.Section;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.oh.app.R;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinInfo;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 垃圾箱
 *
 */
public final class RecycleBinActivity extends BaseActivity {

    /**
     * Action keys that performAction compares by value. A string equal to neither key still drops
     * the checked entries from the list and from storage without touching any files.
     */
    public final String deleteAction = StringDecryptor.decrypt("");
    public final String recoverAction = StringDecryptor.decrypt("");

    public ImageView emptyImageView;
    public TextView emptyTextView;
    public TextView recycleBinDescTextView;
    public ViewGroup bottomContainer;

    public RecyclerView recyclerView;
    public ItemAdapter<Section<RecycleBinItem>> adapter;
    /**
     * Date sections in first-seen order. The adapter, performAction, updateViewState and
     * onCheckStateClicked all read or mutate these same Section objects.
     */
    public final List<Section<RecycleBinItem>> groups = new ArrayList<>();
    /**
     * Assigned only when the store is non-empty at creation, so updateViewState and the click
     * handlers rely on the list branch of onCreate having run.
     */
    public ThreeStateLargeView checkStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ViewGroup rootView = findViewById(R.id.root_view);
        // The top padding equals the status bar height because the bar was made transparent above,
        // and content would otherwise draw under it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar(findViewById(R.id.toolbar));

        emptyImageView = findViewById(R.id.empty_image_view);
        emptyTextView = findViewById(R.id.empty_text_view);
        recycleBinDescTextView = findViewById(R.id.recycle_bin_desc_text_view);
        recyclerView = findViewById(R.id.recycler_view);
        bottomContainer = findViewById(R.id.bottom_container);

        // For an empty store this shows the empty image and text and hides the description and the
        // bottom bar. No adapter, grid or click handlers are set up.
        if (RecycleBinStore.INSTANCE.getItems().isEmpty()) {
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            recycleBinDescTextView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            // Groups entries by their timestamp formatted with the decrypted pattern. The map
            // finds the existing Section for a repeated date while the list keeps the display
            // order; e.g. three entries formatting to A, B, A give section A with two items and
            // section B with one.
            Map<String, Section<RecycleBinItem>> groupMap = new HashMap<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
            for (RecycleBinItemInfo item : RecycleBinStore.INSTANCE.getItems()) {
                String date = dateFormat.format(item.timestamp);
                Section<RecycleBinItem> group = groupMap.get(date);
                if (group == null) {
                    group = new Section<>(date, new ItemsChangedCallback(this));
                    // New sections start expanded so their items show right away.
                    group.expanded = true;
                    groups.add(group);
                    groupMap.put(date, group);
                }
                // the last argument is the bit mask of arguments left at their defaults
                RecycleBinEntry fileItem = new RecycleBinEntry(item, 0L, null, 0L, 14);
                group.addItem(new RecycleBinItem(this, fileItem, new ItemSelectionCallback(this)));
            }

            adapter = new ItemAdapter<>(groups, null);
            adapter.initialize();
            // Uses three columns. Positions where getItemAt returns non-null take all three spans
            // and fill a whole row; every other position takes one cell.
            GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (adapter.getItemAt(position) != null) ? 3 : 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            checkStateView = findViewById(R.id.check_state_view);
            // The select-all and action buttons are wired only here, so they respond only when the
            // list was shown.
            checkStateView.setOnClickListener(view -> onCheckStateClicked(this, view));
            findViewById(R.id.recover_button).setOnClickListener(view -> onRecoverClicked(this, view));
            findViewById(R.id.delete_button).setOnClickListener(view -> onDeleteClicked(this, view));
        }

        // The third analytics argument depends on whether any section was built, which matches
        // whether the store had entries at creation.
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(groups.isEmpty() ? "" : ""));
    }

    /**
     * Applies the action to each checked item and removes those items from their sections. It then
     * persists the remaining set and refreshes the list and controls. Files are changed before
     * storage is rewritten.
     */
    public final void performAction(String action) {
        List<RecycleBinItemInfo> itemsToRemove = new ArrayList<>();
        for (Section<RecycleBinItem> group : groups) {
            // Iterates over a copy because checked items are removed from group.items inside this
            // loop, which could break iteration of the live list.
            List<RecycleBinItem> itemsCopy = new ArrayList<>(group.items);
            for (RecycleBinItem item : itemsCopy) {
                if (item.checked) {
                    if (Preconditions.areEqual(action, deleteAction)) {
                        // The entry's name field is used as the path of the file that is deleted.
                        File file = new File(item.entry.info.name);
                        file.delete();
                    } else if (Preconditions.areEqual(action, recoverAction)) {
                        File file = new File(item.entry.info.name);
                        // Restores that same file to the path recorded in the entry.
                        FileRestorer.restore(file, item.entry.info.path);
                    }
                    itemsToRemove.add(item.entry.info);
                    // The section size shrinks by the item's size only when the removal succeeded,
                    // so an item that was not in the list subtracts nothing.
                    if (group.items.remove(item)) {
                        group.size -= item.size;
                    }
                }
            }
        }

        // Reads the stored RecycleBinInfo, defaulting to an empty list, removes each collected
        // entry as matched by equals, and writes the result back under the same key.
        Parcelable parcelable = RecycleBinStore.storage.getParcelable(RecycleBinStore.storageKey,
                RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.checkNotNull(parcelable);
        RecycleBinInfo info = (RecycleBinInfo) parcelable;
        info.items.removeAll(itemsToRemove);
        RecycleBinStore.storage.putParcelable(RecycleBinStore.storageKey, info);
        // The adapter is rebound to the mutated groups before updateViewState recomputes the
        // headers and the select-all state.
        adapter.updateDataSet(groups, false);
        updateViewState();
    }

    /**
     * Refreshes each section header and sets the select-all view from the checked flags of all
     * items. It shows the empty state once the store has no entries.
     */
    public final void updateViewState() {
        for (Section<RecycleBinItem> group : groups) {
            group.updateHeader();
        }

        ThreeStateLargeView checkView = checkStateView;
        boolean hasChecked = false;
        boolean hasUnchecked = false;
        // The scan stops as soon as both a checked and an unchecked item have been seen, because
        // the result cannot change after that.
        loop:
        for (Section<RecycleBinItem> group : groups) {
            for (RecycleBinItem item : group.items) {
                if (item.checked) {
                    hasChecked = true;
                } else {
                    hasUnchecked = true;
                }
                if (hasChecked && hasUnchecked) {
                    break loop;
                }
            }
        }
        // State 2 means mixed, 1 means nothing checked, and 0 means all checked or no items at
        // all; e.g. two checked items and one unchecked item give 2.
        if (hasUnchecked) {
            if (hasChecked) {
                checkView.setState(2);
            } else {
                checkView.setState(1);
            }
        } else {
            checkView.setState(0);
        }

        // Unlike onCreate's empty branch, this also hides the RecyclerView, since it was visible
        // until the last entries were removed.
        if (RecycleBinStore.INSTANCE.getItems().isEmpty()) {
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            recycleBinDescTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Recover and delete both go through performAction with the matching action key and then log
     * an analytics event.
     */
    public static final void onRecoverClicked(RecycleBinActivity activity, View view) {
        activity.performAction(activity.recoverAction);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onDeleteClicked(RecycleBinActivity activity, View view) {
        activity.performAction(activity.deleteAction);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Sets every item at once: state 0 unchecks all items, while states 1 and 2 check all of them.
     * For example, a mixed selection becomes all checked and the view then moves to state 0. The
     * state is read inside the loop but does not change there.
     */
    public static final void onCheckStateClicked(RecycleBinActivity activity, View view) {
        boolean checkAll;
        for (Section<RecycleBinItem> group : activity.groups) {
            checkAll = activity.checkStateView.getState() != 0;
            for (RecycleBinItem item : group.items) {
                item.checked = checkAll;
            }
        }
        // Rebinds the adapter so the item views show the new flags, then recomputes the tri-state
        // view.
        activity.adapter.updateDataSet(activity.groups, false);
        activity.updateViewState();
    }

    /**
     * Both callback classes call this, so every item or section change ends in updateViewState.
     */
    public static final void onItemsChanged(RecycleBinActivity activity) {
        activity.updateViewState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen, and the event is still passed on to the
        // superclass.
        if (StringFormatter.getMenuItemId("", item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
