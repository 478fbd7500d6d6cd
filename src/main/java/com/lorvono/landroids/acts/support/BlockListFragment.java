/*
 * Shows the call blocking list from BlockListManager in a RecyclerView and keeps a local copy in
 * items. onCreateView builds the adapter, syncs once and registers a content observer whose
 * changes re-run syncItems; onDestroyView unregisters it. Removing an entry updates the local list
 * and adapter first, then the manager. A bottom popup offers two ways to add numbers, with a dim
 * overlay that onAttach adds to the activity's content view. So onAttach must run before
 * showChoicePopup, and onCreateView before syncItems.
 */
package com.lorvono.landroids.acts.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.mmodxules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.mmodxules.callassistant.data.BlackListData;
import com.oh.bb.mmkv.ValueNotifyProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BlockListFragment extends Fragment implements BlockListItem.Listener {

    private View emptyContainer;
    private RecyclerView recyclerView;
    ItemAdapter<BaseSection<?>> adapter;

    /**
     * Mirrors the manager's list in the same order; syncItems compares it entry by entry and
     * rebuilds it on any difference.
     */
    private final ArrayList<BlockListItem> items = new ArrayList<>();

    private HostActivity activity;

    private final Handler handler = new Handler();
    private View dimView;
    private PopupWindow popupWindow;
    /**
     * Pushes a fresh copy of items to the adapter only when syncItems reports that the list
     * changed.
     */
    private final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override public void onChange(boolean selfChange) {
            if (shouldRefresh(BlockListFragment.this)) {
                adapter.updateDataSet(new ArrayList<BaseSection<?>>(items), false);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host context is not a HostActivity.
        activity = (HostActivity) context;
        dimView = new View(activity);
        // The overlay starts transparent and gone. showChoicePopup fades it in and the popup's
        // dismiss listener fades it out. If the content container is missing, the overlay is never
        // added to the screen.
        dimView.setAlpha(0);
        dimView.setVisibility(View.GONE);
        dimView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_60_transparent));
        ViewGroup activityContainer = activity.findViewById(android.R.id.content);
        if (activityContainer != null) {
            activityContainer.addView(dimView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_assistant_fragment_block_list, container, false);

        emptyContainer = view.findViewById(R.id.empty_container);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        // The adapter gets a copy of items, so later changes to items reach it only through
        // updateDataSet.
        adapter = new ItemAdapter<>(new ArrayList<BaseSection<?>>(items), null);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // On this first call items is empty, so an empty manager list counts as unchanged and only
        // the empty placeholder is shown.
        if (syncItems()) {
            adapter.updateDataSet(new ArrayList<BaseSection<?>>(items), false);
        }

        // Refresh the list whenever the observed value changes.
        String group = Strings.decrypt("");
        String key = Strings.decrypt("");
        // Any failure while registering is swallowed, and the list then refreshes only here and on
        // removals. The URI joins group and key with a slash and also covers descendant URIs.
        try {
            Context context = KeyValueStore.appContext;
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.registerContentObserver(
                        ValueNotifyProvider.uriHelper.buildUri(KeyValueStore.appContext, group + "/" + key), true, observer);
            }
        } catch (Throwable ignored) {
        }

        return view;
    }

    private static boolean shouldRefresh(BlockListFragment fragment) {
       return fragment.syncItems();
    }

    /**
     * Returns true only when items was rebuilt. Example: items [A, B] against manager [A, C]
     * differ at index 1 on name or phone, so items becomes [A, C]. A size mismatch rebuilds
     * without comparing. TextUtils.equals treats two nulls as equal.
     */
    public boolean syncItems() {
        final List<BlackListData.Item> blackListItems = BlockListManager.INSTANCE.getBlackList();

        boolean shouldItemUpdate = true;
        if (blackListItems.size() == items.size()) {
            int itemSize = items.size();
            for (int i = 0; i < itemSize; i++) {
                if (!TextUtils.equals(items.get(i).name, blackListItems.get(i).name)
                        || !TextUtils.equals(items.get(i).phoneNumber, blackListItems.get(i).phoneNumber)) {
                    shouldItemUpdate = false;
                    break;
                }
            }
        } else {
            shouldItemUpdate = false;
        }
        // Set before the early return, so the placeholder follows the manager's list even when
        // nothing else changed.
        emptyContainer.setVisibility(blackListItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (shouldItemUpdate) {
            return false;
        }

        items.clear();
        for (BlackListData.Item item : blackListItems) {
            BlockListItem listItem = new BlockListItem(item.name, item.phoneNumber);
            // Each new entry reports removals and clicks back to this fragment.
            listItem.listener = this;
            items.add(listItem);
        }
        emptyContainer.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        return true;
    }

    /**
     * items.remove drops the first element equal to item, and this adapter update passes true
     * where the refresh paths pass false. The manager is updated last, by phone number. If its
     * list then matches items, the observer's sync finds nothing to change.
     */
    @Override public void onRemoveItem(BlockListItem item) {
        items.remove(item);
        adapter.updateDataSet(new ArrayList<BaseSection<?>>(items), true);
        BlockListManager.INSTANCE.removeFromBlacklist(Arrays.asList(new String[]{item.phoneNumber}));
    }

    @Override public void onItemClick(BlockListItem item) {
        // Tapping an entry has no action.
    }

    /**
     * Mirrors the registration in onCreateView and swallows errors the same way.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Context context = KeyValueStore.appContext;
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(observer);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The popup is built on first use and then reused. -1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT, so it spans the full width and its height fits the content.
     */
    public static void showChoicePopup(final BlockListFragment fragment, final View view) {
        if (fragment.popupWindow == null) {
            View popupLayout = LayoutInflater.from(fragment.activity).inflate(R.layout.call_assistant_chose_method_popup_window, null);
            fragment.popupWindow = new PopupWindow(popupLayout);
            fragment.popupWindow.setWidth(-1);
            fragment.popupWindow.setHeight(-2);
            fragment.popupWindow.setFocusable(true);
            fragment.popupWindow.setOutsideTouchable(true);
            fragment.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            fragment.popupWindow.setAnimationStyle(R.style.CommonPopupWindowStyle);
            fragment.popupWindow.update();
            // Every dismissal, by button or outside tap, fades the dim overlay out.
            fragment.popupWindow.setOnDismissListener(() -> animateDimOut(fragment));
            popupLayout.findViewById(R.id.item_container_1).setOnClickListener(v -> onInputNumbersClick(fragment, v));
            popupLayout.findViewById(R.id.item_container_2).setOnClickListener(v -> onImportContactsClick(fragment, v));
            popupLayout.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick(fragment, v));
        }
        // Skipped while the popup is already showing, so repeated taps do not restart the 300 ms
        // fade-in.
        if (!fragment.popupWindow.isShowing()) {
            fragment.dimView.setVisibility(View.VISIBLE);
            ViewCompat.animate(fragment.dimView).alpha(1).setDuration(300).start();
            fragment.popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * After the 200 ms fade to transparent, the end action sets the overlay to GONE so it stops
     * covering the screen.
     */
    private static void animateDimOut(final BlockListFragment fragment) {
        ViewCompat
                .animate(fragment.dimView)
                .alpha(0)
                .setDuration(200)
                .withEndAction(()-> hideDimView(fragment))
                .start();
    }

    private static void hideDimView(BlockListFragment fragment) {
        fragment.dimView.setVisibility(View.GONE);
    }

    private static void onImportContactsClick(BlockListFragment fragment, View v) {
        fragment.activity.startActivity(new Intent(fragment.activity, ContractsImportActivity.class));

        // The popup is dismissed 500 ms after the activity starts, not at once.
        fragment.handler.postDelayed(()-> dismissPopupAfterImport(fragment), 500);
    }

    private static void dismissPopupAfterImport(BlockListFragment fragment) {
        fragment.popupWindow.dismiss();
    }

    private static void onInputNumbersClick(BlockListFragment fragment, View v) {
        fragment.activity.startActivity(new Intent(fragment.activity, InputNumbersActivity.class));

        // Same delayed dismissal as the import action.
        fragment.handler.postDelayed(() -> dismissPopupAfterInput(fragment), 500);
    }

    private static void dismissPopupAfterInput(BlockListFragment fragment) {
        fragment.popupWindow.dismiss();
    }

    /**
     * Dismissing here also runs the dim fade-out through the dismiss listener.
     */
    private static void onCancelClick(BlockListFragment fragment, View v) {
        fragment.popupWindow.dismiss();
    }
}
