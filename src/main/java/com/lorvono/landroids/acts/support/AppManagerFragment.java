/*
 * Lists the installed non-system apps, excluding this app, and lets the user sort them, check
 * several, and uninstall them one at a time through each app's system details page. Sorting by
 * size needs usage access. Without it the list is sorted by name, and tapping the size header
 * offers a permission request; a timer then reopens AppManagerActivity, and a pending task run in
 * onResume posts a refresh. An uninstall run moves forward on every onResume: packages that no
 * longer resolve are pruned, the app just opened is unchecked, and resumeUninstall opens the next
 * checked app until none remain.
 */
package com.lorvono.landroids.acts.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.mmodxules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public final class AppManagerFragment extends BaseFragment implements ClickCallback {

    /**
     * Refresh work is posted to the main looper through this holder; onDestroy marks it destroyed
     * and drops all queued callbacks.
     */
    public final MainHandlerHolder mainHandlerHolder = new MainHandlerHolder(new Handler(Looper.getMainLooper()));
    /**
     * Set in onAttach, which runs before onCreateView, so every later method can use it.
     */
    public BaseActivity activity;
    /**
     * Backing list that both sorts reorder in place before handing it to the adapter, so its order
     * is the on-screen order that resumeUninstall walks.
     */
    public final ArrayList<AppInfoItem> appItems = new ArrayList<>();
    public ItemAdapter<AppInfoItem> adapter;
    public TextView sizeSortLabel;
    public TextView nameSortLabel;
    public TextView headerTitleLabel;
    public BottomButtonLayout bottomButtonLayout;
    public OhExpressAdView adView;
    /**
     * App whose details page the running uninstall last opened; it is unchecked on the next resume
     * whether or not it was actually removed.
     */
    public AppInfoItem firstSelectedApp;
    /**
     * True from the uninstall button press until resumeUninstall finds no checked app left.
     */
    public boolean uninstallPending;
    /**
     * One-shot task run and cleared by the next onResume.
     */
    public Runnable pendingTask;
    /**
     * Holds the repeating timer started after a permission request, so onResume can cancel it.
     */
    public final RefreshTimerHolder refreshTimerHolder = new RefreshTimerHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_manager_app, container, false);

        // Only user-installed apps, excluding this app itself
        for (ApplicationInfo applicationInfo : activity.getPackageManager().getInstalledApplications(128)) {
            if ((1 & applicationInfo.flags) != 0 || TextUtils.equals(applicationInfo.packageName, activity.getPackageName())) {
                continue;
            }
            // A missing label becomes the empty string, so the name comparator never receives
            // null.
            String label = AppIconLoader2.INSTANCE.getAppLabel(applicationInfo.packageName);
            if (label == null) {
                label = "";
            }
            // Each item starts with a size of 0, which the size sort and the bottom button total
            // use until cacheSize is changed.
            AppInfoItem item = new AppInfoItem(activity, applicationInfo.packageName, label, 0L);
            // Lets the item report back through this fragment's ClickCallback methods, such as
            // onSelectionChanged.
            item.listener = this;
            appItems.add(item);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        // The adapter is built over appItems itself, so pruning and sorting that list feed
        // straight into what it shows.
        adapter = new ItemAdapter<>(appItems, null);
        adapter.addListener(new ItemClickHandler(this));
        recyclerView.setAdapter(adapter);

        View adViewContainer = view.findViewById(R.id.ad_container);
        ViewGroup adContainer = (ViewGroup) adViewContainer;
        AdAnalytics analytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        analytics.reportLoad();

        adView = new OhExpressAdView(activity, StringDecryptor.decrypt(""));
        adView.setExtraPlacement(StringDecryptor.decrypt(""));
        if (adView != null) {
            adView.setExpressAdViewListener(new ExpressAdAnalyticsListener(analytics));
        }
        // Clearing first keeps only this fragment's ad view in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        Analytics.logEvent(StringDecryptor.decrypt(""), null);

        View bottomButtonLayoutView = view.findViewById(R.id.bottom_button_layout);
        bottomButtonLayout = (BottomButtonLayout) bottomButtonLayoutView;
        // The bottom button starts an uninstall run over the checked apps.
        bottomButtonLayout.getFlashButton().setOnClickListener(v -> onUninstallButtonClick(this, v));

        View headerTitleLabelView = view.findViewById(R.id.header_title_label);
        headerTitleLabel = (TextView) headerTitleLabelView;
        // The header shows the item count at creation; onResume recounts it after pruning.
        headerTitleLabel.setText(activity.getString(R.string.app_manager_tab_app_header_title, appItems.size()));

        View sizeSortLabelView = view.findViewById(R.id.header_size_label);
        sizeSortLabel = (TextView) sizeSortLabelView;
        sizeSortLabel.setOnClickListener(v -> onSizeLabelClick(this, v));

        View nameSortLabelView = view.findViewById(R.id.header_name_label);
        nameSortLabel = (TextView) nameSortLabelView;
        nameSortLabel.setOnClickListener(v -> onNameSortClick(this, v));

        // Size is highlighted by default, but sortByName below switches the highlight when usage
        // access is missing.
        sizeSortLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_green));
        nameSortLabel.setTextColor(ContextCompat.getColor(activity, R.color.black_54_transparent));

        // With usage access the refresh is posted to the main handler instead of sorting now;
        // without it the list is shown sorted by name straight away.
        if (PermissionUtils.isUsageAccessGranted()) {
            mainHandlerHolder.post(new RefreshRunnable(this));
        } else {
            sortByName();
        }

        updateBottomButton();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHandlerHolder handlerHolder = mainHandlerHolder;
        // The flag is set before the queue is cleared, so the holder is marked destroyed by the
        // time the handler is emptied.
        handlerHolder.destroyed = true;
        handlerHolder.handler.removeCallbacksAndMessages(null);
        // The listener is detached from the holder before being handed to the clean service, so
        // the holder no longer references it.
        AppStorageCallback.Listener listener = handlerHolder.storageListener;
        handlerHolder.storageListener = null;
        if (listener != null) {
            // Hand the released listener to the clean service, binding it first when not yet connected
            ListenerServiceAction action = new ListenerServiceAction(listener);
            // A cached service connection runs the action at once; otherwise a binding to
            // CleanService is started with the action wrapped in a ServiceConnector.
            ICleanService service = CleanServiceHolder.service;
            if (service != null) {
                action.execute(service);
            } else {
                ServiceConnector callback = new ServiceConnector(action);
                Intent intent = new Intent(App.context, CleanService.class);
                App.context.bindService(intent, new ServiceConnectionHandler(callback), 1);
            }
        }
        // Each item still in the adapter gets iconHidden set as the view goes away.
        for (AppInfoItem item : adapter.getCurrentItems()) {
            item.iconHidden = true;
        }

        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a usage-access request this runs scheduleRefresh, which refreshes only if the
        // permission was granted.
        if (pendingTask != null) {
            pendingTask.run();
        }
        pendingTask = null;
        // Stops the 300 ms loop that keeps reopening AppManagerActivity, since the user is back on
        // this screen.
        Timer timer = refreshTimerHolder.timer;
        if (timer != null) {
            timer.cancel();
        }
        refreshTimerHolder.timer = null;

        // Unchecking the app that was just opened stops resumeUninstall from reopening it if the
        // user backed out without uninstalling.
        if (uninstallPending) {
            if (firstSelectedApp != null) {
                firstSelectedApp.checked = false;
            }
            adapter.notifyDataSetChanged();
        }

        // A package counts as uninstalled when getApplicationInfo throws. For example, after the
        // user removes app B from its details page, B's lookup throws NameNotFoundException and B
        // lands in this list.
        List<AppInfoItem> uninstalledApps = new ArrayList<>();
        for (AppInfoItem item : adapter.getCurrentItems()) {
            // Items with an empty package name are skipped and stay in the list.
            if (TextUtils.isEmpty(item.packageName)) {
                continue;
            }
            String packageName = item.packageName;
            boolean installed;
            if (packageName != null) {
                try {
                    App.context.getPackageManager().getApplicationInfo(packageName, 128);
                    installed = true;
                } catch (Exception e) {
                    installed = false;
                }
            } else {
                installed = false;
            }
            if (!installed) {
                uninstalledApps.add(item);
            }
        }

        // Each pruned app is removed from the adapter, together with the selection state at its
        // index, and from appItems, so the header count and later sorts leave it out.
        for (AppInfoItem uninstalledApp : uninstalledApps) {
            int index = adapter.indexOf(uninstalledApp);
            if (index != -1) {
                adapter.removeItem(index);
                adapter.removeSelection(index);
            }
            appItems.remove(uninstalledApp);
        }
        headerTitleLabel.setText(activity.getString(R.string.app_manager_tab_app_header_title, appItems.size()));

        updateBottomButton();
        // Runs after pruning and unchecking, so the next app opened is one that is still installed
        // and still checked.
        resumeUninstall();
    }

    // Opens the details page of the next checked app while an uninstall run is in progress
    public final void resumeUninstall() {
        // Checked apps are gathered in appItems order, so the run follows the current sort. For
        // example, with A and C checked: A opens first; on return A is unchecked and C opens; on
        // return C is unchecked, the list is empty, and uninstallPending is reset.
        List<AppInfoItem> selectedItems = new ArrayList<>();
        for (AppInfoItem item : appItems) {
            if (item.checked) {
                selectedItems.add(item);
            }
        }
        if (uninstallPending && !selectedItems.isEmpty()) {
            firstSelectedApp = selectedItems.get(0);
            openAppDetails(selectedItems.get(0).packageName);
        } else {
            uninstallPending = false;
        }
    }

    /**
     * The active sort's header is tinted green and the other grey.
     */
    public final void sortByName() {
        nameSortLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_green));
        sizeSortLabel.setTextColor(ContextCompat.getColor(activity, R.color.black_54_transparent));

        // Lists of zero or one item are left as they are.
        if (appItems.size() > 1) {
            SpanUtils.sort(appItems, new NameComparator<>());
        }

        adapter.updateItems(appItems, false);
    }

    /**
     * Works like sortByName but uses SizeComparator, so apps with the largest cacheSize come
     * first.
     */
    public final void sortBySize() {
        sizeSortLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_green));
        nameSortLabel.setTextColor(ContextCompat.getColor(activity, R.color.black_54_transparent));

        if (appItems.size() > 1) {
            SpanUtils.sort(appItems, new SizeComparator<>());
        }

        adapter.updateItems(appItems, false);
    }

    /**
     * Sums cacheSize over the checked items the adapter shows. For example, two checked apps of 10
     * MB and 5 MB give a label with 15 MB, while checked apps that are all still at 0 give the
     * positive state with the no-size label.
     */
    public final void updateBottomButton() {
        long totalSize = 0L;
        boolean hasChecked = false;
        for (AppInfoItem item : adapter.getCurrentItems()) {
            if (item.checked) {
                totalSize += item.cacheSize;
                hasChecked = true;
            }
        }

        bottomButtonLayout.setPositive(hasChecked);
        if (totalSize > 0) {
            bottomButtonLayout.getFlashButton().setText(activity.getString(R.string.app_manager_uninstall_size_title_with_size, FileSizeFormatter.INSTANCE.formatFileSize(totalSize, true)));
        } else {
            bottomButtonLayout.getFlashButton().setText(activity.getString(R.string.app_manager_uninstall_size_title_no_size));
        }
    }

    /**
     * Static entry points that delegate to the instance sort methods.
     */
    public static final void applySizeSort(AppManagerFragment fragment) {
        fragment.sortBySize();
    }

    public static final void applyNameSort(AppManagerFragment fragment) {
        fragment.sortByName();
    }

    /**
     * Keeps the button's total and enabled state in step with every checkbox change.
     */
    @Override
    public void onSelectionChanged() {
        updateBottomButton();
    }

    /**
     * Any exception from building or starting the intent is printed and not rethrown.
     */
    public final void openAppDetails(String packageName) {
        try {
            Uri uri = Uri.fromParts(StringDecryptor.decrypt(""), packageName, null);
            Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be a BaseActivity; any other context makes this cast throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    public static final void onNameSortClick(AppManagerFragment fragment, View v) {
        fragment.sortByName();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * With usage access this sorts at once; otherwise it shows a dialog whose OK button starts the
     * permission request. The event is logged in both cases.
     */
    public static final void onSizeLabelClick(final AppManagerFragment fragment, View v) {
        if (PermissionUtils.isUsageAccessGranted()) {
            fragment.sortBySize();
        } else {
            View dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(view -> onCancelUsageClick(fragment, view));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> requestUsageAccess(fragment, view));
            AlertDialog dialog = new AlertDialog.Builder(fragment.activity).setView(dialogView).setCancelable(true).create();
            fragment.activity.showDialog(dialog);
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onCancelUsageClick(AppManagerFragment fragment, View v) {
        fragment.activity.dismissDialog();
    }

    /**
     * The permission callback does nothing. Instead, the grant is checked by the pending task when
     * this fragment resumes, and the timer keeps bringing AppManagerActivity back to the front
     * meanwhile.
     */
    public static final void requestUsageAccess(final AppManagerFragment fragment, View v) {
        fragment.activity.dismissDialog();
        PermissionHelper.INSTANCE.request(fragment.activity, PermissionHelper.PermissionType.USAGE_ACCESS, type -> { });
        fragment.pendingTask = () -> scheduleRefresh(fragment);
        RefreshTimerHolder timerHolder = fragment.refreshTimerHolder;
        Function0<Unit> openAction = () -> {
            openAppManager(fragment);
            return Unit.INSTANCE;
        };
        // Repeats every 300 ms until onResume cancels the timer
        if (timerHolder.timer == null) {
            // A timer is created only when none exists, so repeated taps don't stack up timers.
            timerHolder.timer = new Timer();
            timerHolder.timer.schedule(new RefreshTimerTask(timerHolder, openAction), 300L, 300L);
        }
    }

    public static final void openAppManager(AppManagerFragment fragment) {
        Intent intent = new Intent(fragment.activity, AppManagerActivity.class);
        // NEW_TASK | SINGLE_TOP | CLEAR_TOP
        intent.addFlags(872415232);
        fragment.activity.startActivity(intent);
    }

    /**
     * If the user declined, nothing happens and the current order stays.
     */
    public static final void scheduleRefresh(AppManagerFragment fragment) {
        if (PermissionUtils.isUsageAccessGranted()) {
            fragment.mainHandlerHolder.post(new RefreshRunnable(fragment));
        }
    }

    /**
     * Marks a run as active before resumeUninstall, which otherwise would reset the flag and open
     * nothing.
     */
    public static final void onUninstallButtonClick(AppManagerFragment fragment, View v) {
        fragment.uninstallPending = true;
        fragment.resumeUninstall();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final boolean onItemLongClick(AppManagerFragment fragment, View view, int position) {
        List<AppInfoItem> items = fragment.adapter.getCurrentItems();
        // Positions outside the current items show no dialog.
        if (position >= 0 && position < items.size()) {
            AppInfoItem item = items.get(position);
            AppInfoItem appInfoItem = item;
            
            View dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_app_info_dialog, null);
            View iconView = dialogView.findViewById(R.id.icon_image_view);
            AppCompatImageView iconImageView = (AppCompatImageView) iconView;
            TextView titleLabel = dialogView.findViewById(R.id.title_label);
            TextView detailLabel = dialogView.findViewById(R.id.body_label);
            
            try {
                // A package that no longer resolves throws here, and the dialog is not shown.
                PackageInfo packageInfo = fragment.activity.getPackageManager().getPackageInfo(appInfoItem.packageName, 128);
                iconImageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(fragment.activity.getPackageManager()));
                titleLabel.setText(packageInfo.applicationInfo.loadLabel(fragment.activity.getPackageManager()));
                
                String lastUpdateTime = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date(packageInfo.lastUpdateTime));
                // Version name, last update time, cached size and package name fill the body text.
                detailLabel.setText(fragment.activity.getString(R.string.app_manager_app_info_detail, packageInfo.versionName, lastUpdateTime, FileSizeFormatter.INSTANCE.formatFileSize(appInfoItem.cacheSize, true), packageInfo.packageName));
                
                dialogView.findViewById(R.id.cancel_label).setOnClickListener(view1 -> onCancelInfoClick(fragment, view1));
                // The dialog's uninstall action opens the details page for this one app.
                dialogView.findViewById(R.id.uninstall_label).setOnClickListener(view1 -> onUninstallClick(fragment, appInfoItem, view1));
                
                fragment.activity.showDialog(new AlertDialog.Builder(fragment.activity).setView(dialogView).setCancelable(true).create());
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static final void onCancelInfoClick(AppManagerFragment fragment, View v) {
        fragment.activity.dismissDialog();
    }

    /**
     * Does not set uninstallPending, so returning from this page does not move on to other checked
     * apps.
     */
    public static final void onUninstallClick(AppManagerFragment fragment, AppInfoItem appInfoItem, View v) {
        fragment.activity.dismissDialog();
        fragment.openAppDetails(appInfoItem.packageName);
    }
}
