/*
 * Shows the recent blocked-notification records from a content provider as a checkable list, and
 * lets the user swipe single rows away or delete all checked rows at once. Records are read on the
 * IO executor in loadRecords, and updateList is then posted to the main-thread handler to rebuild
 * the adapter. The ids of unchecked rows are saved as one joined string in a key-value store, so a
 * rebuild can restore each row's check state. A content observer reloads the list when the
 * provider changes, except after a clean has started. onResume sends the user to the guide screen
 * when notification access or the feature is off.
 */
package com.oh.app.mmodxules.notificationorganizer.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.BlockedItem;
import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.BlockedRecord;
import com.lorvono.landroids.acts.support.ExpressAdAnalyticsListener;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.NotificationAccess;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.google.android.material.appbar.AppBarLayout;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.mmodxules.notificationorganizer.blocked.BlockedNotificationProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrganizerBlockedActivity extends BaseActivity {
    public final String tag = StringDecryptor.decrypt("");

    /**
     * Used both as the joiner in saveBlockedState and as the regex in updateList, so stored ids
     * read back correctly only while this string, used as a pattern, matches its own text.
     */
    public final String separator = StringDecryptor.decrypt("");
    /**
     * Sets the duration of every item-animator phase to 200 ms; onCleanClick waits twice this, 400
     * ms, before opening the done page, which gives the removal slides time to run.
     */
    public final long delayMillis;

    public ItemAdapter<BaseSection<?>> adapter;
    public View emptyView;
    public ViewGroup adContainer;
    public OhExpressAdView adView;
    /**
     * Together with prefsKey, names the key-value entry that holds the unchecked record ids;
     * onCleanClick resets that entry to an empty string.
     */
    public final String prefsName;
    public final Handler handler;

    public final String prefsKey;
    /**
     * Set by onCleanClick and not cleared anywhere in this class; once it is true,
     * ContentChangeObserver ignores provider changes, so the provider deletes don't trigger a
     * reload while rows are being removed.
     */
    public boolean busy;


    public ViewGroup headerView;
    public TextView headerText;
    public CheckBox selectAllBox;
    public Button cleanButton;
    public ImageView clearBackground;
    public View adArea;

    public View tipContainer;
    /**
     * Registered in onCreate on the blocked-records URI and its descendants, and unregistered in
     * onDestroy.
     */
    public final ContentChangeObserver contentObserver;
    public final ItemCheckListener itemCheckListener;
    public final SelectAllListener selectAllListener;

    /**
     * Returns the adapter created in onCreate; before that, throwUninitialized is called, and the
     * throw null after it ends the method with an exception even if that call returns.
     */
    public final ItemAdapter<BaseSection<?>> getAdapter() {
        ItemAdapter<BaseSection<?>> adapter = this.adapter;
        if (adapter != null) return adapter;
        Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        throw null;
    }

    /**
     * Both Handlers are created without a Looper, so they use the looper of the thread that builds
     * the activity, the main thread; this is why work posted from the IO executor ends up on the
     * UI thread.
     */
    public OrganizerBlockedActivity() {
        delayMillis = 200L;
        prefsName = StringDecryptor.decrypt("");
        prefsKey = StringDecryptor.decrypt("");
        handler = new Handler();
        contentObserver = new ContentChangeObserver(new Handler());
        itemCheckListener = new ItemCheckListener();
        selectAllListener = new SelectAllListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);
        final StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = findViewById(R.id.root_view);
        // The status bar was made transparent above, so the root is padded by its height to keep
        // content from drawing under it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        View view = findViewById(R.id.notification_block_empty);
        Preconditions.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        emptyView = view;
        View view2 = findViewById(R.id.clean_button);
        Preconditions.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
        cleanButton = (Button) view2;
        View view3 = findViewById(R.id.clear_button_background);
        Preconditions.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
        clearBackground = (ImageView) view3;

        View view4 = findViewById(R.id.header_view);
        Preconditions.checkExpressionValueIsNotNull(view4, StringDecryptor.decrypt(""));
        headerView = (ViewGroup) view4;
        View view5 = findViewById(R.id.organizer_list_content_text_view);
        Preconditions.checkExpressionValueIsNotNull(view5, StringDecryptor.decrypt(""));
        headerText = (TextView) view5;
        View view6 = findViewById(R.id.organizer_list_check_box);
        Preconditions.checkExpressionValueIsNotNull(view6, StringDecryptor.decrypt(""));
        selectAllBox = (CheckBox) view6;
        // Hides the header until records arrive, since a count of 0 takes the GONE branch of
        // updateHeaderCount.
        updateHeaderCount(0, false);
        View view7 = findViewById(R.id.ad_area);
        Preconditions.checkExpressionValueIsNotNull(view7, StringDecryptor.decrypt(""));
        adArea = view7;

        View view8 = findViewById(R.id.ad_container);
        Preconditions.checkExpressionValueIsNotNull(view8, StringDecryptor.decrypt(""));
        adContainer = (ViewGroup) view8;
        AdAnalytics adAnalytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        adAnalytics.reportLoad();

        adView = new OhExpressAdView(this, StringDecryptor.decrypt(""));
        adView.setExtraPlacement(StringDecryptor.decrypt(""));
        adView.setExpressAdViewListener(new ExpressAdAnalyticsListener(adAnalytics));

        // Clears the container first so it holds only this ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        AppBarLayout.OnOffsetChangedListener offsetListener =
                (layout, offset) -> updateToolbarElevation(toolbar, layout, offset);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));

        // The ItemActionListener handles row clicks and swipes for this adapter.
        ItemAdapter<BaseSection<?>> adapter = new ItemAdapter<>(null, new ItemActionListener());
        Preconditions.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
        this.adapter = adapter;
        recyclerView.setAdapter(getAdapter());
        recyclerView.setHasFixedSize(true);

        // Swiping a row away deletes its record (FlexibleAdapter's setSwipeEnabled)
        final ItemAdapter<BaseSection<?>> swipeAdapter = getAdapter();
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows that are not BlockedItem get no swipe directions, so only record rows can
                // be swiped away.
                return swipeAdapter.getItem(viewHolder.getBindingAdapterPosition()) instanceof BlockedItem
                        ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Rows cannot be dragged to a new position.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is handed to the adapter's swipe listener, and the row is not
                // removed here.
                swipeAdapter.swipeListener.onItemSwiped(viewHolder.getBindingAdapterPosition(), direction);
            }
        }).attachToRecyclerView(recyclerView);

        final ItemAdapter<BaseSection<?>> adapter5 = getAdapter();
        if (!adapter5.stickyHeaders) adapter5.setStickyHeaders(true);

        getAdapter().setStickyHeaders(false);
        BlockedItemAnimator blockedItemAnimator = new BlockedItemAnimator();
        // All four animator phases share delayMillis, so removal, add, move and change animations
        // each take 200 ms.
        blockedItemAnimator.setRemoveDuration(delayMillis);
        blockedItemAnimator.setAddDuration(delayMillis);
        blockedItemAnimator.setMoveDuration(delayMillis);
        blockedItemAnimator.setChangeDuration(delayMillis);
        recyclerView.setItemAnimator(blockedItemAnimator);
        cleanButton.setOnClickListener(v -> onCleanClick(this, v));

        // With notifyForDescendants true, changes to any URI under the blocked URI also reach the
        // observer.
        getContentResolver().registerContentObserver(BlockedNotificationProvider.companion.getBlockedUri(this), true, contentObserver);
        // The tip is shown when the flag is true or has never been stored, since the default is
        // true; showTip runs 500 ms after onCreate.
        if (BlockedPackageStore.prefs.getBoolean(BlockedPackageStore.SHOW_KEY, true)) {
            handler.postDelayed(() -> showTip(this), 500L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records load only when notification access is granted and the feature is enabled; in any
        // other case the guide activity replaces this screen.
        if (NotificationAccess.isGranted(this) && BlockedPackageStore.isEnabled()) {
            AppExecutors.ioExecutor.execute(() -> loadRecords(this));
            // The flag is false while this screen is in the foreground, and onPause sets it back
            // to true.
            BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.SELECTION_UNUSED, false);
        }
        else {
            StringDecryptor.decrypt("");
            final Intent intent = new Intent(this, OrganizerGuideActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing guide screen to the front
            // instead of stacking another instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.SELECTION_UNUSED, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onBackPressed() {
        // Visibility 0 is VISIBLE. While the tip is showing, back only hides it and clears the
        // notify flag, so a second back is needed to leave the screen.
        if (tipContainer != null && tipContainer.getVisibility() == 0) {
            if (tipContainer != null) {
                tipContainer.setVisibility(View.GONE);
            }
            BlockedPackageStore.setNotifyEnabled(false);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            sendBroadcast(new Intent(StringDecryptor.decrypt("")));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.notification_setting:
                final Intent intent = new Intent(this, OrganizerSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Runs on the IO executor, called from onResume and the content observer. It queries the
     * records off the main thread, logs whether the result is empty, and then posts updateList to
     * the main-thread handler so the adapter is changed on the UI thread.
     */
    public static final void loadRecords(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        final ArrayList<BlockedRecord> recentRecords = BlockedPackageStore.queryRecentRecords(true);
        Preconditions.describe(StringDecryptor.decrypt(""), recentRecords.size());

        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(!recentRecords.isEmpty() ? "" : ""));
        activity.handler.post(() -> updateList(recentRecords, activity));
    }

    public static final void showTip(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        // showTip runs 500 ms after onCreate, so it checks whether the activity has started
        // finishing in the meantime and, if so, does nothing.
        if (!activity.isFinishing()) {
            StatusBarHelper.from(activity).addColorOverlay(ContextCompat.getColor(activity, R.color.notification_block_list_tip_statue_bg));
            BlockedPackageStore.setNotifyEnabled(false);

            final View tipContainerView = activity.findViewById(R.id.notification_block_tip_container);
            activity.tipContainer = tipContainerView;
            // The container is stored in the field before it is shown, so onBackPressed,
            // onTipActionClick and onTipTouch can hide it later.
            if (tipContainerView != null) tipContainerView.setVisibility(View.VISIBLE);

            final View tipContainer = activity.tipContainer;
            if (tipContainer != null) tipContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.notification_block_list_tip_bg));

            final View blockListMenu = activity.findViewById(R.id.block_list_menu);
            Preconditions.checkExpressionValueIsNotNull(blockListMenu, StringDecryptor.decrypt(""));
            final View tipContainer2 = activity.tipContainer;
            // Any touch on the container hides the tip; onTipTouch decides, from the menu bounds,
            // whether the touch is consumed.
            if (tipContainer2 != null) tipContainer2.setOnTouchListener((v, event) -> onTipTouch(activity, blockListMenu, v, event));

            final View tipStub = activity.findViewById(R.id.block_list_tip_view);
            Preconditions.checkExpressionValueIsNotNull(tipStub, StringDecryptor.decrypt(""));
            ((ViewStub) tipStub).inflate().setOnTouchListener(OrganizerBlockedActivity::consumeTouch);

            final TextView textView = activity.findViewById(R.id.notification_block_list_tip_action);
            textView.setOnClickListener(v -> onTipActionClick(activity, v));
            // One second after the tip appears, open runs.
            activity.handler.postDelayed(() -> open(activity), 1000L);
        }
    }

    /**
     * Runs on the IO executor, called from updateHeader. When deleteAll is true, every row under
     * the blocked URI is deleted with no selection. In the other case a selection string is built
     * from the ids: a prefix with the first id, a joiner before each further id, and a closing
     * suffix. For ids [3, 7, 9] that is prefix+3, joiner+7, joiner+9, then the suffix. list must
     * not be empty in that case, because get(0) is read.
     */
    public static final void deleteRecords(boolean deleteAll, OrganizerBlockedActivity activity, List list) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        if (deleteAll) {
            try {
                final int deletedCount = AppContextHolder2.context.getContentResolver().delete(BlockedNotificationProvider.companion.getBlockedUri(activity), null, null);
                Preconditions.describe(StringDecryptor.decrypt(""), deletedCount);
            } catch (Exception ex) {
                Preconditions.describe(StringDecryptor.decrypt(""), ex);
            }
        } else {
            StringBuilder sb = new StringBuilder(Preconditions.describe(StringDecryptor.decrypt(""), list.get(0)));
            int n = 1;
            for (int size = list.size(); n < size; ++n) {
                // Each element is read as a Number, so the raw list has to hold numeric ids, such
                // as the Long values that onCleanClick collects.
                sb.append(StringDecryptor.decrypt("")).append(String.valueOf(((Number)list.get(n)).longValue()));
            }
            sb.append(StringDecryptor.decrypt(""));
            Preconditions.describe(StringDecryptor.decrypt(""), sb);
            try {
                final int deletedCount = AppContextHolder2.context.getContentResolver().delete(BlockedNotificationProvider.companion.getBlockedUri(activity), Preconditions.describe(StringDecryptor.decrypt(""), sb), null);
                Preconditions.describe(StringDecryptor.decrypt(""), deletedCount);
            } catch (Exception ex) {
                Preconditions.describe(StringDecryptor.decrypt(""), ex);
            }
        }
    }

    public static final void open(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        try {
            // Invokes a method of a system service that is looked up by reflection.
            final Object systemService = activity.getSystemService(StringDecryptor.decrypt(""));
            final Class<?> serviceClass = Class.forName(StringDecryptor.decrypt(""));
            Preconditions.checkExpressionValueIsNotNull(serviceClass, StringDecryptor.decrypt(""));
            final Method method = serviceClass.getMethod(StringDecryptor.decrypt(""));
            Preconditions.checkExpressionValueIsNotNull(method, StringDecryptor.decrypt(""));
            method.invoke(systemService);
        } catch (Exception ex) { ex.printStackTrace(); }

        final Context context = AppContextHolder2.context;
        Preconditions.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        final Uri blockedConfigUri = NotificationOrganizerBarProvider.uriHelper.getUri(context);
        Preconditions.checkNotNull(blockedConfigUri);
        // Calls a named method on the organizer bar provider's URI, with no argument and no
        // extras.
        context.getContentResolver().call(blockedConfigUri, StringDecryptor.decrypt(""), null, null);
    }

    public static final void openDonePage(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        // Does nothing if the activity is already finishing, for example if the user left during
        // the 400 ms delay after a clean.
        if (activity.isFinishing()) {
            return;
        }
        final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.setTitle(StringDecryptor.decrypt(""));
        doneParam.setDescription(StringDecryptor.decrypt(""));
        DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
        // Finishing after the done page starts takes the emptied list out of the back stack.
        activity.finish();
    }

    /**
     * Runs on the main thread through handler.post from loadRecords. When the result is empty, the
     * adapter is cleared, the header is hidden and the clean button and empty view are refreshed.
     */
    public static final void updateList(ArrayList<BlockedRecord> recentBlockedNotifications, OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(recentBlockedNotifications, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));

        if (recentBlockedNotifications.isEmpty()) {
            activity.getAdapter().updateDataSet(null, false);
            activity.updateHeaderCount(0, false);
            activity.updateCleanButton();
        }
        else {
            List<BlockedRecord> list = new ArrayList<>();
            list.addAll(recentBlockedNotifications);
            // Skip the update when the adapter already shows the same records in the same order.
            if (activity.getAdapter().getItemCount() == list.size() + 1) {
                boolean sameRecords = true;
                int i = 0;
                final int size = list.size();
                while (i < size) {
                    final BaseSection section = activity.getAdapter().getItem(i + 1);
                    if (!(section instanceof BlockedItem) || ((BlockedItem)section).record.id != list.get(i).id) {
                        sameRecords = false;
                        break;
                    }
                    ++i;
                }
                if (sameRecords) return;
            }

            List<BaseSection<?>> dataSet = new ArrayList<>();
            List<Long> uncheckedIds = new ArrayList<>();
            CharSequence ignores = "";
            // Reads the unchecked ids that saveBlockedState wrote; a missing entry gives an empty
            // string.
            final String notifyAllIgnorePackages = KeyValueStore.factory.create(activity.prefsName).getString(activity.prefsKey, "");
            if (notifyAllIgnorePackages != null) {
                ignores = notifyAllIgnorePackages;
            }

            // Split the stored ids by the separator pattern.
            Pattern pattern = Pattern.compile(activity.separator);
            Matcher matcher = pattern.matcher(ignores);
            Collection<String> parts;
            // With no separator match, the whole string becomes the only part; an empty store
            // therefore gives one empty part, whose parse fails and is printed, which leaves
            // uncheckedIds empty.
            if (!matcher.find()) {
                parts = Collections.singletonList(ignores.toString());
            } else {
                // Splits by hand and keeps empty trailing parts. For ids 5 and 8 joined by the
                // separator, the parts are "5" and "8"; a trailing separator adds an empty part,
                // which fails to parse and is skipped.
                ArrayList<String> found = new ArrayList<>(10);
                int start = 0;
                do {
                    found.add(ignores.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                found.add(ignores.subSequence(start, ignores.length()).toString());
                parts = found;
            }
            for (final String item : parts.toArray(new String[0])) {
                try { uncheckedIds.add(Long.parseLong(item)); }
                catch (Exception ex) { ex.printStackTrace(); }
            }

            // allSelected stays true only if no record's id is in uncheckedIds. Records that are
            // new since the last save count as checked, because only unchecked ids are stored.
            boolean allSelected = true;
            for (final BlockedRecord recentNotification : list) {
                final boolean checked = !(uncheckedIds.contains(recentNotification.id));
                if (allSelected && !checked) allSelected = false;

                Preconditions.checkExpressionValueIsNotNull(recentNotification, StringDecryptor.decrypt(""));
                final BlockedItem blockedItem = new BlockedItem(recentNotification, checked);
                final CompoundButton.OnCheckedChangeListener listener = activity.itemCheckListener;
                Preconditions.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
                // Each row reports its check changes to itemCheckListener, which refreshes the
                // header and the clean button and saves the state again.
                blockedItem.listener = listener;
                dataSet.add(blockedItem);
            }
            // The header shows the number of records, and the select-all box is ticked only when
            // every row is checked.
            activity.updateHeaderCount(list.size(), allSelected);

            activity.getAdapter().updateDataSet(dataSet, false);
            activity.updateCleanButton();
        }
    }

    public static final void onTipActionClick(OrganizerBlockedActivity activity, View v) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));

        View view = activity.tipContainer;
        // Hides the tip and clears the notify flag, as onTipTouch and onBackPressed also do.
        if (view != null) view.setVisibility(View.GONE);
        BlockedPackageStore.setNotifyEnabled(false);
    }

    public static final boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static final void updateToolbarElevation(Toolbar toolbar, AppBarLayout layout, int offset) {
        // Elevation is 4 dp only once the app bar is fully collapsed; with a scroll range of 200,
        // an offset of -200 gives 4 dp and -150 gives 0.
        toolbar.setElevation(Math.abs(offset) >= layout.getTotalScrollRange() ? DrawableUtils.dpToPx(4) : 0.0F);
    }

    /**
     * Any touch on the tip container hides it and clears the notify flag. The result is true,
     * meaning the touch is consumed, when the event point lies outside the menu's layout bounds,
     * and false when it lies inside. The event coordinates and the menu bounds are compared
     * directly, so the test is right only while both are measured from the same origin.
     */
    public static final boolean onTipTouch(OrganizerBlockedActivity activity, View menu, View v, MotionEvent event) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(menu, StringDecryptor.decrypt(""));

        final View tipContainer = activity.tipContainer;
        if (tipContainer != null) tipContainer.setVisibility(View.GONE);

        BlockedPackageStore.setNotifyEnabled(false);

        final int x = (int)event.getX();
        final int y = (int)event.getY();
        return x < menu.getLeft() || x > menu.getRight() || y < menu.getTop() || y > menu.getBottom();
    }

    public static final void onCleanClick(OrganizerBlockedActivity activity, View v) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        // Returns at once when the adapter is empty, so busy stays false and the button stays
        // clickable.
        if (activity.getAdapter().getItemCount() == 0) return;

        // The button is disabled and busy is set before any delete starts, so a second tap or a
        // provider change can't start another round.
        activity.cleanButton.setClickable(false);
        activity.busy = true;
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<Long> checkedIds = new ArrayList<>();

        int itemCount = activity.getAdapter().getItemCount();
        int blocked = 0;
        int index = 0;
        while (index < itemCount) {
            final BaseSection section = activity.getAdapter().getItem(index);
            if (section instanceof BlockedItem) {
                final BlockedItem blockedItem = (BlockedItem)section;
                // Positions and ids of checked rows are gathered in the same pass, while blocked
                // counts every record row, checked or not.
                if (blockedItem.checked) {
                    list.add(index);
                    checkedIds.add(blockedItem.record.id);
                }
                blocked++;
            }
            ++index;
        }
        // If every record is checked, all records are deleted in one provider call. The header
        // then shows 0, and the select-all box is cleared with its listener detached, which stops
        // SelectAllListener from firing; the listener stays detached.
        if (list.size() == blocked) {
            activity.updateHeader(true, new ArrayList<>());
            activity.headerText.setText(AppContextHolder2.context.getString(R.string.notification_block_header_view_total, Integer.valueOf(0)));
            activity.selectAllBox.setOnCheckedChangeListener(null);
            activity.selectAllBox.setChecked(false);
        }
        else {
            // In the other case only the checked ids are deleted, and the header shows what is
            // left; 5 records with 2 checked shows 3. With none checked, updateHeader returns
            // without deleting.
            activity.updateHeader(false, checkedIds);
            activity.updateHeaderCount(blocked - list.size(), false);
        }

        final ItemAdapter<BaseSection<?>> adapter = activity.getAdapter();
        if (!list.isEmpty()) {
            // Remove the checked rows, the last first (FlexibleAdapter's removeItems)
            Collections.sort(list, Collections.reverseOrder());
            for (final Integer position : list) {
                adapter.removeItem(position);
            }
        }
        activity.handler.postDelayed(() -> openDonePage(activity), activity.delayMillis * 2);

        // Clears the stored unchecked ids, so the next load starts with every record checked.
        KeyValueStore.factory.create(activity.prefsName).putString(activity.prefsKey, "");
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(list.size()));
    }

    /**
     * The Handler given here is bound to the main thread, so onChange runs there. While a clean is
     * running or the activity is finishing, changes are ignored; otherwise the records are read
     * again on the IO executor.
     */
    public final class ContentChangeObserver extends ContentObserver {
        ContentChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (busy || isFinishing()) return;
            OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
            AppExecutors.ioExecutor.execute(() -> loadRecords(activity));
        }
    }

    /**
     * Attached to each BlockedItem in updateList. An uncheck sets allChecked to false without
     * scanning. A check scans every row, and allChecked stays true only if no BlockedItem is still
     * unchecked. It then refreshes the header, the clean button and the saved unchecked ids.
     */
    public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if ((getAdapter().getItemCount() == 0)) return;
            boolean allChecked = false;
            if (isChecked) {
                allChecked = true;
                final int itemCount = getAdapter().getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    final BaseSection section = getAdapter().getItem(i);
                    if (section instanceof BlockedItem && !((BlockedItem)section).checked) {
                        allChecked = false;
                        break;
                    }
                }
            }
            // The count passed here is the adapter's item count, and updateHeaderCount detaches
            // the select-all listener while it ticks the box, so this doesn't call back into
            // SelectAllListener.
            updateHeaderCount(getAdapter().getItemCount(), allChecked);
            updateCleanButton();
            saveBlockedState(OrganizerBlockedActivity.this);
        }
    }

    /**
     * Sets the checked flag of every BlockedItem to match the box, then rebinds all rows with
     * notifyDataSetChanged so their check boxes show the new state. Finally it saves the unchecked
     * ids: none when the box is ticked, all of them when it is cleared.
     */
    public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if ((getAdapter().getItemCount() == 0)) return;
            int itemCount;
            if (isChecked) {
                itemCount = getAdapter().getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    final BaseSection section = getAdapter().getItem(i);
                    if (section instanceof BlockedItem) {
                        final BlockedItem blockedItem = (BlockedItem)section;
                        if (!blockedItem.checked) {
                            blockedItem.checked = true;
                        }
                    }
                }
            } else {
                itemCount = getAdapter().getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    final BaseSection section = getAdapter().getItem(i);
                    if (section instanceof BlockedItem) {
                        final BlockedItem blockedItem = (BlockedItem)section;
                        if (blockedItem.checked) {
                            blockedItem.checked = false;
                        }
                    }
                }
            }
            getAdapter().notifyDataSetChanged();
            updateCleanButton();
            saveBlockedState(OrganizerBlockedActivity.this);
        }
    }

    public final class ItemActionListener implements ItemAdapter.OnItemClickListener, ItemAdapter.SwipeListener {
        public ItemActionListener() {
            Preconditions.checkParameterIsNotNull(OrganizerBlockedActivity.this, StringDecryptor.decrypt(""));
        }

        /**
         * Runs on the IO executor and deletes the one record whose id is the single selection
         * argument. The cast assumes a BlockedItem, which onItemSwiped checks before it schedules
         * this call.
         */
        public static final void deleteRecord(BaseSection<?> section, OrganizerBlockedActivity activity) {
            Preconditions.checkParameterIsNotNull(section, StringDecryptor.decrypt(""));
            Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
            BlockedItem blockedItem = (BlockedItem) section;
            final int deletedCount = activity.getContentResolver().delete(BlockedNotificationProvider.companion.getBlockedUri(activity), StringDecryptor.decrypt(""), new String[] { String.valueOf(blockedItem.record.id) });
            Preconditions.describe(StringDecryptor.decrypt(""), deletedCount);
        }

        @Override
        public boolean onItemClick(View view, int position) {
            String tag = OrganizerBlockedActivity.this.tag;
            Preconditions.describe(StringDecryptor.decrypt(""), position);

            // Out-of-range positions are ignored, for example a stale position that arrives after
            // the rows have changed.
            if (position < 0 || position >= getAdapter().getItemCount()) return false;
            BaseSection<?> item = getAdapter().getItem(position);
            if (item instanceof BlockedItem) {
                BlockedRecord record = ((BlockedItem)item).record;
                // A tap opens the app that posted the notification; launchApp does nothing if that
                // app has no launch intent.
                launchApp(OrganizerBlockedActivity.this, record.packageName);
            }
            return false;
        }

        @Override
        public void onItemCleared(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onItemSwiped(int position, int direction) {
            String tag = OrganizerBlockedActivity.this.tag;
            Preconditions.describe(StringDecryptor.decrypt(""), position);

            if (position < 0 || position >= getAdapter().getItemCount()) return;
            BaseSection<?> section = getAdapter().getItem(position);
            final BaseSection<?> item;
            if (section instanceof BlockedItem) {
                item = (BlockedItem)section;
            }
            else {
                item = null;
            }
            if (item == null) return;
            // The row leaves the adapter before the provider delete, so the list changes at once,
            // and the delete runs later on the IO executor.
            getAdapter().removeItem(position);
            View view = emptyView;
            if (view != null) {
                // 0 is VISIBLE and 8 is GONE: the empty view appears when the last row has been
                // swiped away.
                view.setVisibility((getAdapter().getItemCount() == 0) ? 0 : 8);
                OrganizerBlockedActivity.this.updateCleanButton();
                // Saved after the removal, so the removed record's id is no longer among the
                // stored unchecked ids.
                saveBlockedState(OrganizerBlockedActivity.this);

                final OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
                AppExecutors.ioExecutor.execute(() -> deleteRecord(item, activity));
                return;
            }
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void updateHeader(boolean delete, List<Long> ids) {
        String message = StringDecryptor.decrypt("") + delete
                + StringDecryptor.decrypt("") + ids;
        // With no delete-all and no ids, nothing is scheduled, because deleteRecords reads
        // ids.get(0) and would fail on an empty list.
        if (!delete && ids.isEmpty()) {
            StringDecryptor.decrypt("");
            return;
        }
        AppExecutors.ioExecutor.execute(() -> deleteRecords(delete, this, ids));
    }

    public static final void launchApp(OrganizerBlockedActivity activity, String packageName) {
        // getLaunchIntentForPackage returns null for packages that have no launcher activity, and
        // then nothing happens.
        Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            // NEW_TASK is required because the intent is started from the application context, not
            // from an activity.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.getApplicationContext().startActivity(launchIntentForPackage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateCleanButton() {
        View view = emptyView;
        if (view == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        } else {
            // The empty view is shown only when the adapter holds no items at all.
            view.setVisibility(getAdapter().getItemCount() <= 0 ? 0 : 8);
            int itemCount = getAdapter().getItemCount();
            boolean hasChecked = false;
            int index = 0;
            while (index < itemCount) {
                BaseSection section = getAdapter().getItem(index);
                index++;
                // The loop checks every row, so the button is enabled when at least one
                // BlockedItem is checked.
                if ((section instanceof BlockedItem) && ((BlockedItem) section).checked) {
                    hasChecked = true;
                }
            }
            Button button = cleanButton;
            if (button == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            } else {
                // The clickable state, the button background and the visibility of the clear
                // background image all follow hasChecked, so they change together.
                button.setClickable(hasChecked);
                if (hasChecked) {
                    Button button2 = cleanButton;
                    if (button2 == null) {
                        Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    } else {
                        button2.setBackgroundResource(R.drawable.button_custom);
                        ImageView imageView = clearBackground;
                        if (imageView == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                } else {
                    Button button3 = cleanButton;
                    if (button3 == null) {
                        Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    } else {
                        button3.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
                        ImageView imageView2 = clearBackground;
                        if (imageView2 == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        } else {
                            imageView2.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            }
        }
    }

    public final void updateHeaderCount(int count, boolean allChecked) {
        // A count of 0 hides the header and leaves the text and the select-all box as they were.
        if (count == 0) {
            ViewGroup viewGroup = headerView;
            if (viewGroup == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            } else {
                viewGroup.setVisibility(View.GONE);
                return;
            }
        } else {
            ViewGroup viewGroup2 = headerView;
            if (viewGroup2 == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            } else {
                viewGroup2.setVisibility(View.VISIBLE);
                TextView textView = headerText;
                if (textView == null) {
                    Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                } else {
                    textView.setText(AppContextHolder2.context.getString(R.string.notification_block_header_view_total, Integer.valueOf(count)));
                    CheckBox checkBox = selectAllBox;
                    if (checkBox == null) {
                        Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    } else {
                        // Detaching the listener before setChecked keeps this change made in code
                        // from reaching SelectAllListener, which would set every row's checked
                        // flag to match; the listener is attached again afterwards.
                        checkBox.setOnCheckedChangeListener(null);
                        CheckBox checkBox2 = selectAllBox;
                        if (checkBox2 == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        } else {
                            checkBox2.setChecked(allChecked);
                            CheckBox checkBox3 = selectAllBox;
                            if (checkBox3 == null) {
                                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                                throw null;
                            } else {
                                checkBox3.setOnCheckedChangeListener(selectAllListener);
                                return;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Stores the ids of the unchecked items, joined by the separator.
     */
    public static final void saveBlockedState(OrganizerBlockedActivity activity) {
        // Collects unchecked ids in adapter order; unchecked records 12 and 40 are stored as 12,
        // the separator, then 40. A list where every row is checked stores an empty string, which
        // updateList reads as no unchecked ids.
        ArrayList<Long> uncheckedIds = new ArrayList<>();
        int itemCount = activity.getAdapter().getItemCount();
        int index = 0;
        while (index < itemCount) {
            BaseSection<?> section = activity.getAdapter().getItem(index);
            index++;
            if ((section instanceof BlockedItem) && !((BlockedItem) section).checked) {
                uncheckedIds.add(((BlockedItem) section).record.id);
            }
        }
        KeyValueStore.factory.create(activity.prefsName).putString(activity.prefsKey, TextUtils.join(activity.separator, uncheckedIds));
    }

}
