/*
 * Lists APK files found on the device in two groups, split by whether each archive's package is
 * already on the device, and lets the user install or delete the checked ones. onAttach stores the
 * host activity. onCreateView then builds the list, the two groups and the buttons, and starts a
 * scan through the clean service whose callbacks file each found APK into a group. The groups list
 * is shared state: refreshGroups adds or drops a group by whether it has items, and each change
 * reaches the adapter as a fresh copy of that list. Installing walks the checked APKs one at a
 * time through pendingInstall, resolvePendingInstall and onResume. Cleaning deletes the checked
 * files, stores the freed size and opens a done page.
 */
package com.lorvono.landroids.acts.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.*;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Both groups get this fragment as their callback in onCreateView, which is how group selection
 * changes reach onSelectionChanged.
 */
public final class ApkFragment extends BaseFragment implements ClickCallback {

    public final String tag = StringDecryptor.decrypt("");
    public RecyclerView recyclerView;
    public ItemAdapter<BaseSection<?>> adapter;
    public BaseActivity hostActivity;
    public AppCompatButton cleanButton;
    public AppCompatButton installButton;
    public ViewGroup buttonContainer;
    public ViewGroup noApkContainer;
    /**
     * Groups meant to be shown, in display order. refreshGroups keeps membership in step with
     * whether each group has items. The adapter only ever receives a copy of this list, so editing
     * it changes nothing on screen until updateDataSet is called with a new copy.
     */
    public final ArrayList<ApkGroup> groups = new ArrayList<>();
    public ApkGroup installedGroup;
    public ApkGroup notInstalledGroup;
    /**
     * The scanner's handler is built on the main looper. The 60-second scan timeout is posted on
     * it, and onDestroy clears its queue.
     */
    public final ApkScanner scanner = new ApkScanner(new Handler(Looper.getMainLooper()));
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment. It carries the delayed animation and done page steps after a clean.
     */
    public final Handler handler = new Handler();

    /**
     * True while a run started by the install button is under way. onResume uses it to uncheck the
     * APK just sent to the installer, and resolvePendingInstall clears it once no checked APK is
     * left or no run was asked for.
     */
    public boolean pendingInstall;
    /**
     * The APK most recently handed to the installer by resolvePendingInstall, kept so onResume can
     * uncheck it on return.
     */
    public AppItem selectedApk;

    /**
     * Sends the first checked APK to the installer while a run is pending. The flag is left true
     * after an install starts, so the next onResume unchecks that APK and calls back here for the
     * next one. Example: with A and B checked, a tap sends A; returning unchecks A and sends B;
     * returning again finds nothing checked and clears the flag.
     */
    public final void resolvePendingInstall() {
        // Each field read here and elsewhere is null-checked, and that branch ends in a throw.
        // Calling this before onCreateView has built the adapter therefore fails instead of
        // running on.
        ItemAdapter<BaseSection<?>> adapter1 = adapter;
        if(adapter1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        // Only AppItem rows that are checked count. Group rows in the same flat list are skipped
        // by the instanceof test.
        List<BaseSection<?>> currentItems = adapter1.getCurrentItems();
        Preconditions.checkNotNullExpressionValue(currentItems, StringDecryptor.decrypt(""));

        ArrayList<BaseSection<?>> selectedItems = new ArrayList<>();
        for(BaseSection<?> item : currentItems) {
            boolean selected = (item instanceof AppItem && ((AppItem) item).checked);
            if(selected) {
                selectedItems.add(item);
            }
        }

        boolean hasSelection = (!selectedItems.isEmpty());

        // The run ends here either when nothing is checked or when no run was asked for, so a
        // later onResume will not uncheck anything.
        if(!this.pendingInstall || !hasSelection) {
            this.pendingInstall = false;
        } else {
            // The first checked APK in adapter order is chosen; the rest wait for later passes
            // through onResume.
            Object first = selectedItems.get(0);
            if(first == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }

            // Install selected APK
            AppItem apkItem = (AppItem) first;
            this.selectedApk = apkItem;
            Preconditions.checkNotNull(apkItem);
            this.installApk(apkItem.path);
        }
    }

    /**
     * Depends on hostActivity having been set in onAttach, which the fragment lifecycle runs
     * first. It wires the list, creates both groups, starts the scan and binds the two buttons
     * before returning the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecryptor.decrypt(""));

        View view = inflater.inflate(/* fragment_app_manager_apk -> */ R.layout.fragment_app_manager_apk, container, false);

        View recyclerViewObj = view.findViewById(/* recycler_view -> */ R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerViewObj, StringDecryptor.decrypt(""));

        this.recyclerView = (RecyclerView)recyclerViewObj;
        BaseActivity layoutActivity = this.hostActivity;
        if(layoutActivity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        this.recyclerView.setLayoutManager((RecyclerView.LayoutManager)new SmoothScrollLinearLayoutManager(layoutActivity));
        // The adapter starts from a copy of the groups list, which is still empty here because no
        // group has been added yet.
        this.adapter = new ItemAdapter<BaseSection<?>>(new ArrayList<>(this.groups), null);
        this.adapter.addListener(new ApkAdapterListener(this));

        RecyclerView recyclerViewTmp1 = this.recyclerView;
        if(recyclerViewTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        ItemAdapter<BaseSection<?>> adapterTmp1 = this.adapter;
        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        recyclerViewTmp1.setAdapter((RecyclerView.Adapter)adapterTmp1);

        BaseActivity activity = this.hostActivity;
        if(activity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        String installedName = this.getString(/* app_manager_has_installed -> */ R.string.app_manager_has_installed);
        Preconditions.checkNotNullExpressionValue(installedName, StringDecryptor.decrypt(""));

        // Neither group is put into groups here; refreshGroups adds a group only once it holds at
        // least one item.
        ApkGroup installedGroup = new ApkGroup(activity, installedName);
        this.installedGroup = installedGroup;
        installedGroup.callback = this;
        installedGroup.expanded = true;// Expand group
        // Only the installed group starts with its header shown. refreshGroups later gives the
        // header to whichever group sits at index 0 of the list.
        installedGroup.showHeader = true;

        BaseActivity activityNotInstall = this.hostActivity;
        if(activityNotInstall == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        String notInstalledName = this.getString(/* app_manager_not_installed -> */ R.string.app_manager_not_installed);
        Preconditions.checkNotNullExpressionValue(notInstalledName, StringDecryptor.decrypt(""));

        ApkGroup notInstalledGroup = new ApkGroup(activityNotInstall, notInstalledName);
        this.notInstalledGroup = notInstalledGroup;
        notInstalledGroup.callback = this;
        notInstalledGroup.expanded = true;// Expand group
        notInstalledGroup.showHeader = false;

        // Sorts every found APK into the installed or the not installed group
        final ApkFragment fragmentApk = this;

        ApkScanner.Listener scanListener = new ApkScanner.Listener() {
            @Override
            public void onScanComplete() {
                // Runs the same refresh and adapter update as a found file does. This lets the
                // screen settle when scanning ends, including the empty view when nothing was
                // found.
                ApkFragment.refreshGroupsOf(fragmentApk);

                ItemAdapter<BaseSection<?>> adapterTmp2 = fragmentApk.adapter;
                if(adapterTmp2 == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                adapterTmp2.updateDataSet(new ArrayList<>(fragmentApk.groups), false);
            }

            @Override
            public void onFileFound(FileTypeInfo fileTypeInfo) {
                // Called once per APK file the scan reports. The file is classified, wrapped in an
                // AppItem, added to its group, and the whole group list is pushed to the adapter
                // again.
                Preconditions.checkNotNullParameter(fileTypeInfo, StringDecryptor.decrypt(""));

                Constants2 configJ2Tmp = Constants2.INSTANCE;
                String path = fileTypeInfo.path;
                if(configJ2Tmp == null) {
                    throw null;
                }

                // Installed when the archive's package is known to the package manager
                boolean installed;
                // A null path, an archive the package manager cannot parse, or a package it does
                // not know all land in the not installed group. A downloaded copy of an app
                // already on the device goes to the installed group.
                if(path != null) {
                    installed = true;
                    try {
                        PackageManager packageManager = App.appContext.getPackageManager();
                        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        if(archiveInfo != null) {
                            // getPackageInfo throws when the package is absent, and the catch
                            // below turns that into the not installed result. The returned info
                            // itself is not used.
                            packageManager.getPackageInfo(archiveInfo.packageName, 8192);
                        } else {
                            installed = false;
                        }
                    } catch(Exception e) {
                        // Any other failure during parsing or lookup is treated the same way, so a
                        // bad file still gets listed rather than dropped.
                        installed = false;
                    }
                } else {
                    installed = false;
                }

                ApkGroup group;
                AppItem item;
                if(installed) {
                    group = fragmentApk.installedGroup;
                    if(group == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    BaseActivity itemActivity = fragmentApk.hostActivity;
                    if(itemActivity == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    // Both branches build the same kind of item from the file's path and sizes;
                    // only the target group differs.
                    item = new AppItem(itemActivity, fileTypeInfo.path, fileTypeInfo.size, fileTypeInfo.totalSize);
                } else {
                    group = fragmentApk.notInstalledGroup;
                    if(group == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    BaseActivity itemActivity = fragmentApk.hostActivity;
                    if(itemActivity == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    item = new AppItem(itemActivity, fileTypeInfo.path, fileTypeInfo.size, fileTypeInfo.totalSize);
                }
                group.addItem(item);

                // Each found file triggers a full regroup and adapter update, so the list grows
                // while the scan runs instead of all at once at the end.
                ApkFragment.refreshGroupsOf(fragmentApk);

                ItemAdapter<BaseSection<?>> adapterTmp2 = fragmentApk.adapter;
                if(adapterTmp2 == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                adapterTmp2.updateDataSet(new ArrayList<>(fragmentApk.groups), false);
            }
        };

        // Start the scan through the clean service, binding it first when needed
        ApkScanner scannerTmp = this.scanner;
        // The scan is started only while the scanner is not stopped and has no listener attached.
        // onDestroy sets stopped, so a destroyed fragment never starts one here.
        if(!scannerTmp.stopped && scannerTmp.listener == null) {
            CleanTask scanState = new CleanTask();
            Runnable finishTask = () -> ApkScanner.finishScan(scannerTmp, scanState, scanListener);
            ScanProgressCallback progressCallback = new ScanProgressCallback(scannerTmp, scanState, scanListener, finishTask);
            // The progress callback is stored on the scanner before the service gets the start
            // action. This is what lets onDestroy find it and detach it later.
            scannerTmp.listener = progressCallback;
            ScanStartAction startAction = new ScanStartAction(finishTask, progressCallback);
            Preconditions.checkNotNullParameter(startAction, StringDecryptor.decrypt(""));
            ICleanService cleanService = CleanServiceHolder.service;

            // A service instance already held is used at once. Otherwise the service is bound with
            // BIND_AUTO_CREATE, which creates it if needed, and the start action is handed to the
            // connection objects to run.
            if(cleanService != null) {
                startAction.invoke(cleanService);
            } else {
                ServiceConnector serviceConnector = new ServiceConnector(startAction);
                Context context = App.appContext;
                Preconditions.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                Intent intent = new Intent(context, CleanService.class);

                Context bindContext = App.appContext;
                Preconditions.checkNotNullExpressionValue(bindContext, StringDecryptor.decrypt(""));
                bindContext.bindService(
                        intent,
                        new ServiceConnectionHandler(serviceConnector),
                        Context.BIND_AUTO_CREATE
                );
            }
            // 60000 ms is 60 seconds. After that the finishing task runs through runTimeout on the
            // scanner's main-looper handler, which bounds how long the scan is awaited. onDestroy
            // removes this post along with everything else queued on that handler.
            scannerTmp.handler.postDelayed(() -> ApkScanner.runTimeout(finishTask), 60000L);
        }

        View buttonContainer = view.findViewById(/* button_container -> */ R.id.button_container);
        Preconditions.checkNotNullExpressionValue(buttonContainer, StringDecryptor.decrypt(""));

        this.buttonContainer = (ViewGroup)buttonContainer;

        View noApkViewGroup = view.findViewById(/* noApkViewGroup -> */ R.id.noApkViewGroup);
        Preconditions.checkNotNullExpressionValue(noApkViewGroup, StringDecryptor.decrypt(""));

        this.noApkContainer = (ViewGroup)noApkViewGroup;

        View installButtonObj = view.findViewById(/* install_button -> */ R.id.install_button);
        Preconditions.checkNotNullExpressionValue(installButtonObj, StringDecryptor.decrypt(""));

        this.installButton = (AppCompatButton)installButtonObj;
        this.installButton.setOnClickListener(clickedView -> onInstallButtonClick(this, clickedView));

        View cleanButtonObj = view.findViewById(/* clean_button -> */ R.id.clean_button);
        Preconditions.checkNotNullExpressionValue(cleanButtonObj, StringDecryptor.decrypt(""));

        this.cleanButton = (AppCompatButton)cleanButtonObj;
        this.cleanButton.setOnClickListener(clickedView -> onCleanButtonClick(this, clickedView));
        // Runs while the adapter is still empty, so both buttons start in their disabled look.
        this.updateButtons();

        return view;
    }

    /**
     * Sets the flag before calling resolvePendingInstall, because that method clears it and
     * installs nothing when the flag is false. The first checked APK then goes to the installer
     * and the event is logged.
     */
    public static final void onInstallButtonClick(ApkFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));

        fragment.pendingInstall = true;
        fragment.resolvePendingInstall();

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Cleans at once when the permission checked here is already granted. Otherwise it asks for it
     * with request code 0, and onRequestPermissionsResult runs the clean if the user grants it.
     * Both paths log the event.
     */
    public static final void onCleanButtonClick(ApkFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));

        // Check app permission
        BaseActivity activity = fragment.hostActivity;
        if(activity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        int permissionResult = PermissionChecker2.checkSelfPermission(activity, StringDecryptor.decrypt(""));

        if(permissionResult == PackageManager.PERMISSION_GRANTED) {
            fragment.cleanSelectedJunk();
        } else {
            // Before Android 6.0 (M), permissions are granted at install time and cannot be
            // requested at runtime, so the clean runs directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] arrayOfPermissions = {StringDecryptor.decrypt("")};

                // requestPermissions needs the fragment to have a host. A detached fragment ends
                // in the exception below instead of a silent no-op.
                if(fragment.getHost() != null) {
                    fragment.requestPermissions(arrayOfPermissions, 0);
                } else {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + fragment + StringDecryptor.decrypt(""));
                }
            } else {
                fragment.cleanSelectedJunk();
            }
        }

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Sums the sizes of checked APKs in every group the adapter holds, then switches both buttons
     * between an active green look and an inactive gray one. Example: checked items of 3 MB and 2
     * MB give 5 MB, which activates both buttons and puts the formatted 5 MB into the clean button
     * title. No checks give 0 and the inactive look.
     */
    public final void updateButtons() {
        ItemAdapter<BaseSection<?>> adapterTmp = this.adapter;
        if(adapterTmp == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        List<BaseSection<?>> sectionList = adapterTmp.getCurrentItems();
        long totalSize = 0L;

        for(BaseSection<?> section : sectionList) {
            if(section instanceof ApkGroup) {
                long size = 0L;
                List<AppItem> appItemList = ((ApkGroup) section).items;

                for(AppItem appItem : appItemList) {

                    if(appItem.checked) {
                        size = size + appItem.size;
                    }
                }
                totalSize = totalSize + size;
            }
        }

        // Buttons are enabled only while something is selected
        if(totalSize > 0L) {
            AppCompatButton currentButton = this.installButton;
            if(currentButton == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            // Clickability is toggled rather than enabled state, so the look is set by hand
            // through the colors and drawables that follow.
            currentButton.setClickable(true);

            currentButton = this.installButton;
            if(currentButton == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            Context context = (Context)this.hostActivity;
            if(context == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            int color = PermissionChecker2.getColor(context, /* primary_green -> */ R.color.primary_green);
            currentButton.setTextColor(color);

            currentButton = this.installButton;
            if(currentButton == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            currentButton.setBackgroundResource(/* primary_border_button_green -> */ R.drawable.primary_border_button_green);

            // Clean button
            AppCompatButton btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            btnContinue.setClickable(true);

            btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            btnContinue.setTextColor(-1);// WHITE

            btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            btnContinue.setBackgroundResource(/* primary_button_green -> */ R.drawable.primary_button_green);

            btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            Context selfActivity = this.hostActivity;
            if(selfActivity == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            // The formatted total, with its unit, fills the single placeholder of the clean button
            // title.
            Object[] objArray = new Object[1];
            objArray[0] = FileSizeFormatter.INSTANCE.formatFileSize(totalSize, true);

            String cleanCountAndSize = selfActivity.getString(/* app_manager_clean_size_title_with_size -> */ R.string.app_manager_clean_size_title_with_size, objArray);
            btnContinue.setText(cleanCountAndSize);
        } else {
            // Install Button
            AppCompatButton currentButton = this.installButton;
            if(currentButton == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            currentButton.setClickable(false);

            currentButton = this.installButton;
            if(currentButton == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            Context activityContext = (Context)this.hostActivity;
            if(activityContext == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            int color = PermissionChecker2.getColor(activityContext, /* app_manager_button_negative_text_color -> */ R.color.app_manager_button_negative_text_color);
            currentButton.setTextColor(color);

            currentButton = this.installButton;
            if(currentButton == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            currentButton.setBackgroundResource(/* primary_border_button_gray -> */ R.drawable.primary_border_button_gray);

            // Clean button
            AppCompatButton btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            btnContinue.setClickable(false);

            btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            Context selfActivity = this.hostActivity;
            if(selfActivity == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            // With nothing selected, the clean button gets the title that carries no size.
            btnContinue.setText(selfActivity.getString(/* app_manager_clean_size_title_no_size -> */ R.string.app_manager_clean_size_title_no_size));

            btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            selfActivity = this.hostActivity;
            if(selfActivity == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            int color2 = PermissionChecker2.getColor(selfActivity, /* app_manager_button_negative_text_color -> */ R.color.app_manager_button_negative_text_color);
            btnContinue.setTextColor(color2);

            btnContinue = this.cleanButton;
            if(btnContinue == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            btnContinue.setBackgroundResource(/* app_manager_button_negative -> */ R.drawable.app_manager_button_negative);
        }
    }

    /**
     * Slides each attached row off to the left by its own width, staggering rows so lower ones
     * start later and move faster. It runs 500 ms after a clean, once the collapsed list has been
     * pushed to the adapter.
     */
    public static final void animateItemsIn(ApkFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));

        RecyclerView recyclerViewObj = fragment.recyclerView;
        if(recyclerViewObj == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        RecyclerView.LayoutManager layoutManager = recyclerViewObj.getLayoutManager();
        if(layoutManager != null) {
            int position = 0;

            // The loop ends at the first index where getChildAt gives null, which means it covers
            // every child view currently attached to the layout manager.
            while(true) {
                View itemView = layoutManager.getChildAt(position);
                if(itemView == null) {
                    break;
                }

                long delay = 140L * (long) position;
                long minDuration = 100L;
                long baseDuration = 600L;

                ViewAnimator slideAnimator = ViewCompatHelper.animate(itemView);

                float offX = -1.0f * itemView.getWidth();
                slideAnimator.translationX2(offX);

                // Duration shrinks by 140 ms per row but never drops below 100 ms, while the start
                // delay grows by 220 ms per row. Row 0 runs 600 ms from 0 ms; row 2 runs 320 ms
                // from 440 ms; row 4 would get 40 ms, is raised to 100 ms, and starts at 880 ms.
                long animatorDuration = baseDuration - delay;
                if(animatorDuration <= minDuration) {
                    animatorDuration = minDuration;
                }
                slideAnimator.setDuration2(animatorDuration);

                long valueStartDelay = 220L * (long) position;
                slideAnimator.setStartDelay2(valueStartDelay);

                slideAnimator.setInterpolator2(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                slideAnimator.start2();
                position++;
            }
        }
    }

    /**
     * Runs 1000 ms after a clean, so the host may already be finishing; in that case nothing
     * happens. Otherwise it opens the done page with the freed size and finishes the host
     * activity, which also closes this screen.
     */
    public static final void showDonePage(ApkFragment fragment, CleanTask cleanResult) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(cleanResult, StringDecryptor.decrypt(""));

        Activity activity = fragment.hostActivity;
        if(activity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        if(activity.isFinishing()) {
            return;
        }

        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String title = fragment.getString(/* app_manager_toolbar_title -> */ R.string.app_manager_toolbar_title);
        Preconditions.checkNotNullExpressionValue(title, StringDecryptor.decrypt(""));
        doneParam.setTitle(title);

        String body = fragment.getString(/* app_manager_apk_clean_result_has_clean_junk -> */ R.string.app_manager_apk_clean_result_has_clean_junk);
        StringFormatter.build("", body, doneParam, body);

        // The done page receives the byte total summed in cleanSelectedJunk.
        doneParam.size = cleanResult.size;

        DonePageUtils configK = DonePageUtils.INSTANCE;
        BaseActivity successor = fragment.hostActivity;

        if(successor == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        configK.startPreActivity(successor, doneParam, StringDecryptor.decrypt(""));

        activity = fragment.hostActivity;
        if(activity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        activity.finish();
    }

    /**
     * Deletes the files of checked APK rows, removes them from their groups and the adapter, and
     * collapses both groups. It then schedules the slide-out and the done page and adds the freed
     * size to stored totals. It is reached from the clean button, directly or after a granted
     * permission request.
     */
    public final void cleanSelectedJunk() {
        CleanTask cleanResult = new CleanTask();

        ArrayList<ApkGroup> groupList = new ArrayList<>();

        ItemAdapter<BaseSection<?>> adapterTmp1 = this.adapter;
        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        List<BaseSection<?>> sectionList = adapterTmp1.getCurrentItems();
        // Group rows are collected for the second pass. Checked APK rows are deleted from storage
        // here and their sizes summed; for example, checked files of 3 MB and 2 MB give
        // cleanResult.size of 5 MB.
        for(BaseSection<?> section : sectionList) {
            if(section instanceof ApkGroup) {
                groupList.add((ApkGroup) section);
                continue;
            }

            if(section instanceof AppItem) {
                AppItem appItem = (AppItem) section;

                if(appItem.checked) {
                    String path = appItem.path;

                    Preconditions.stringPlus(StringDecryptor.decrypt(""), path);
                    FileDeleter.INSTANCE.deleteRecursively(new File(path));

                    // Update clean result
                    cleanResult.size += appItem.size;
                }
            }
        }

        // Second pass over the collected groups: an empty group leaves the adapter, and a
        // non-empty one loses its checked children.
        for(ApkGroup group : groupList) {

            if(group.getItemCount() == 0) {
                // Empty group, remove from adapter
                ItemAdapter<BaseSection<?>> adapterTmp2 = this.adapter;
                if(adapterTmp2 == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                // indexOf gives -1 when the adapter no longer holds the group, and then nothing is
                // removed and no refresh runs.
                int position = adapterTmp2.indexOf(group);
                if(position != -1) {

                    adapterTmp2 = this.adapter;
                    if(adapterTmp2 == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    adapterTmp2.removeItem(position);

                    refreshGroups();
                }
                continue;
            }

            // Delete file subItem
            ArrayList<AppItem> appItemList = new ArrayList<>();
            List<AppItem> groupChildrenList = group.items;
            for(AppItem child : groupChildrenList) {
                if(child.checked) {
                    appItemList.add(child);
                }
            }

            for(AppItem child : appItemList) {

                // Remove from group children list
                group.removeItem(child);

                // Remove from adapter
                ItemAdapter<BaseSection<?>> adapterTmp4 = this.adapter;
                if(adapterTmp4 == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                // Each child is removed from the adapter by its current position, and groups are
                // refreshed after each removal so membership and headers follow every step.
                int position = adapterTmp4.indexOf(child);
                if(position != -1) {

                    adapterTmp4 = this.adapter;
                    if(adapterTmp4 == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    adapterTmp4.removeItem(position);

                    refreshGroups();
                }
            }
        }

        ApkGroup cacheGroup = this.installedGroup;
        if(cacheGroup == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        // Both groups are collapsed before the list is pushed with animation, so after a clean
        // only group rows remain for animateItemsIn to slide out.
        cacheGroup.expanded = false;

        cacheGroup = this.notInstalledGroup;
        if(cacheGroup == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        cacheGroup.expanded = false;

        ItemAdapter<BaseSection<?>> adapterTmp8 = this.adapter;
        if(adapterTmp8 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        adapterTmp8.updateDataSet(new ArrayList<>(this.groups), true);

        // The slide-out starts at 500 ms and the done page opens at 1000 ms, both on this
        // fragment's handler, so the list settles and animates before the screen changes.
        this.handler.postDelayed(() -> ApkFragment.animateItemsIn(this), 500L);
        this.handler.postDelayed(() -> ApkFragment.showDonePage(this, cleanResult), 1000L);

        // Store the last and the total cleaned size
        Constants2 configConstTmp = Constants2.INSTANCE;
        long totalSize = cleanResult.size;
        if(configConstTmp == null) {
            throw null;
        }

        // The store named by Constants2.keyName keeps this clean's size under keyValue and adds it
        // to a running total under keyTag, starting from 0 when unset. Example: 5 MB cleaned on
        // top of a stored 12 MB gives a new total of 17 MB.
        KeyValueStore cacheStore = KeyValueStore.factory.create(Constants2.keyName);

        cacheStore.putLong(Constants2.keyValue, totalSize);
        String totalKey = Constants2.keyTag;
        cacheStore.putLong(totalKey, cacheStore.getLong(totalKey, 0L) + totalSize);
    }

    /**
     * Adds or removes the groups by whether they have items, then updates the headers and the empty view
     */
    public final void refreshGroups() {

        ApkGroup installedGroup = this.installedGroup;
        if(installedGroup == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        // Adding appends to the list, so order depends on history. If both groups gain items in
        // one call, the installed group comes first; an installed group that empties and later
        // refills is appended after the other one.
        if(installedGroup.items.isEmpty() && this.groups.contains(this.installedGroup)) {
            this.groups.remove(this.installedGroup);
        } else if(!this.installedGroup.items.isEmpty() && !this.groups.contains(this.installedGroup)) {
            this.groups.add(this.installedGroup);
        }

        ApkGroup notInstalledGroup = this.notInstalledGroup;
        if(notInstalledGroup == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        if(notInstalledGroup.items.isEmpty() && this.groups.contains(this.notInstalledGroup)) {
            this.groups.remove(this.notInstalledGroup);
        } else if(!this.notInstalledGroup.items.isEmpty() && !this.groups.contains(this.notInstalledGroup)) {
            this.groups.add(this.notInstalledGroup);
        }

        // Update group header show status
        ApkGroup groupTmp1 = this.installedGroup;
        if(groupTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        boolean groupInstallHeader = false;

        // Only the first group shows its header
        ArrayList<ApkGroup> arrayGroupTmp1 = this.groups;
        groupTmp1 = this.installedGroup;
        if(groupTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        // Only the group at index 0 shows a header. Example: a list holding only the not installed
        // group gives it index 0 and a header, while the installed group's indexOf is -1 and its
        // header is hidden.
        if(arrayGroupTmp1.indexOf(groupTmp1) == 0) {
            groupInstallHeader = true;
        }

        groupTmp1.showHeader = groupInstallHeader;

        groupTmp1 = this.notInstalledGroup;
        if(groupTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        arrayGroupTmp1 = this.groups;
        groupTmp1 = this.notInstalledGroup;
        if(groupTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        groupInstallHeader = false;

        if(arrayGroupTmp1.indexOf(groupTmp1) == 0) {
            groupInstallHeader = true;
        }
        groupTmp1.showHeader = groupInstallHeader;

        // Show or hide status
        ItemAdapter<BaseSection<?>> adapterTmp1 = this.adapter;
        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        // The empty view and the button row follow the adapter's current items rather than
        // this.groups.
        if(adapterTmp1.getCurrentItems().isEmpty()) {
            ViewGroup viewObjTmp = this.buttonContainer;
            if(viewObjTmp == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            viewObjTmp.setVisibility(View.GONE);

            viewObjTmp = this.noApkContainer;
            if(viewObjTmp == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            viewObjTmp.setVisibility(View.VISIBLE);
        } else {
            ViewGroup viewObjTmp = this.buttonContainer;
            if(viewObjTmp == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            viewObjTmp.setVisibility(View.VISIBLE);

            viewObjTmp = this.noApkContainer;
            if(viewObjTmp == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            viewObjTmp.setVisibility(View.GONE);
        }
    }

    /**
     * Static form used by the scan listener callbacks; it forwards to refreshGroups on the given
     * fragment.
     */
    public static final void refreshGroupsOf(ApkFragment fragment) {
        fragment.refreshGroups();
    }

    /**
     * Runs through ClickCallback when a group reports a selection change. It recomputes the button
     * state from the current checks, then redraws every row.
     */
    @Override
    public void onSelectionChanged() {
        // Update count selected text
        this.updateButtons();
        RecyclerView.Adapter adapterTmp1 = this.adapter;

        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        adapterTmp1.notifyDataSetChanged();
    }

    /**
     * Runs on each return to the screen, including from the installer or settings. It finishes the
     * current install step, moves items whose app was installed or removed meanwhile to the right
     * group, refreshes the buttons and continues any pending install run.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Uncheck the APK that was sent to the installer
        if(this.pendingInstall) {
            if(this.selectedApk != null) {
                AppItem sentApk = this.selectedApk;
                sentApk.checked = false;
            }
            RecyclerView.Adapter notifyAdapter = this.adapter;
            if(notifyAdapter == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            notifyAdapter.notifyDataSetChanged();
        }

        // Refresh apk installation status
        ArrayList<AppItem> uninstalledItems = new ArrayList<AppItem>();
        ArrayList<AppItem> installedItems = new ArrayList<AppItem>();
        ItemAdapter<BaseSection<?>> adapterTmp1 = this.adapter;

        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        List<BaseSection<?>> sectionList = adapterTmp1.getCurrentItems();
        for(BaseSection<?> section : sectionList) {

            if(section instanceof ApkGroup) {
                List<AppItem> appItemList = ((ApkGroup) section).items;

                for(AppItem appItem : appItemList) {
                    // Items with an empty package name are never moved between groups here.
                    if(TextUtils.isEmpty(appItem.packageName)) {
                        // Skip empty package name
                        continue;
                    }

                    Constants2 configJ2Tmp = Constants2.INSTANCE;
                    String packageName = appItem.packageName;
                    if(configJ2Tmp == null) {
                        throw null;
                    }

                    boolean isInstalled;
                    if(packageName != null) {
                        try {
                            // getApplicationInfo throws when the package is not on the device, and
                            // the catch turns that into the not installed result.
                            App.appContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                            isInstalled = true;
                        } catch(Exception e) {
                            isInstalled = false;
                        }
                    } else {
                        isInstalled = false;
                    }

                    ApkGroup tmpGroup = this.installedGroup;
                    if(tmpGroup == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    // Only mismatches are collected. An item in the installed group whose app is
                    // gone is moved out, an item in the not installed group whose app is now
                    // present is moved in, and every other item stays put.
                    if(section == tmpGroup && !isInstalled) {
                        // Listed as installed, but the app is gone
                        uninstalledItems.add(appItem);
                    } else {
                        tmpGroup = this.notInstalledGroup;
                        if(tmpGroup == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        if(section == tmpGroup && isInstalled) {
                            // Listed as not installed, but the app is there now
                            installedItems.add(appItem);
                        }
                    }
                }
            }
        }

        // App was uninstalled
        for(AppItem item : uninstalledItems) {

            ApkGroup group = this.installedGroup;
            if(group == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            group.removeItem(item);

            group = this.notInstalledGroup;
            if(group == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            group.addItem(item);
            this.refreshGroups();

            ItemAdapter<BaseSection<?>> adapterTmp8 = this.adapter;
            if(adapterTmp8 == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            adapterTmp8.updateDataSet(new ArrayList<>(this.groups), false);
        }

        // App was installed
        for(AppItem item : installedItems) {

            ApkGroup group = this.notInstalledGroup;
            if(group == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            group.removeItem(item);

            group = this.installedGroup;
            if(group == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            group.addItem(item);

            this.refreshGroups();
            ItemAdapter<BaseSection<?>> adapterTmp8 = this.adapter;
            if(adapterTmp8 == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            adapterTmp8.updateDataSet(new ArrayList<>(this.groups), false);
        }

        // Runs last, after regrouping and the button update, so a pending install run picks the
        // next checked APK from the updated list, or ends the run when none is left.
        this.updateButtons();
        this.resolvePendingInstall();
    }

    /**
     * Opens the system installer for the APK at apkPath. On Android 8.0 (O) and later, without
     * permission to install unknown apps, it opens the permission screen instead and clears
     * pendingInstall, so onResume neither unchecks the APK nor chains on.
     */
    public final void installApk(String apkPath) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseActivity context = this.hostActivity;
            if(context == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            boolean checkTagStr = context.getPackageManager().canRequestPackageInstalls();

            if(!checkTagStr) {
                // Ask for the permission to install unknown apps first; the APK stays checked for the next tap
                this.pendingInstall = false;
                try {
                    Intent intent = new Intent(StringDecryptor.decrypt(""));
                    String uriPrefix = StringDecryptor.decrypt("");

                    // Append self package name
                    BaseActivity activity = this.hostActivity;
                    if(activity == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    // The data URI joins the prefix string with this app's package name.
                    intent.setData(Uri.parse(Preconditions.stringPlus(uriPrefix, activity.getPackageName())));

                    activity = this.hostActivity;
                    if(activity == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    activity.startActivity(intent);
                    return;
                } catch(Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            File file = new File(apkPath);

            Uri uriTmp;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriTmp = AppFileProvider.getUriForFile(file);
            } else {
                uriTmp = Uri.fromFile(file);
            }
            intent.setDataAndType(uriTmp, StringDecryptor.decrypt(""));

            // NEW_TASK, SINGLE_TOP and CLEAR_TOP control which task the installer opens in. The
            // read grant that follows lets the installer open the content URI.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            flags = flags | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            flags = flags | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flags);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            BaseActivity selfActivity = this.hostActivity;
            if(selfActivity == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
            selfActivity.startActivity(intent);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down the scan and marks the listed items hidden. Setting stopped also keeps
     * onCreateView from starting a scan on this scanner again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean resumedTmp = true;

        this.scanner.stopped = resumedTmp;
        // Clearing the scanner's handler drops the pending 60-second timeout and anything else
        // queued on it.
        this.scanner.handler.removeCallbacksAndMessages(null);
        FileTypeCallback.Listener junkScanListener = this.scanner.listener;

        // The listener is cleared on the scanner before it is passed on, so the scanner holds no
        // listener even while the service call still waits for a bind.
        this.scanner.listener = null;
        if(junkScanListener != null) {
            ListenerAttacher attacherTmp = new ListenerAttacher(junkScanListener);
            Preconditions.checkNotNullParameter(attacherTmp, StringDecryptor.decrypt(""));
            ICleanService cleanServiceTmp = CleanServiceHolder.service;

            // Uses the same choice as the scan start: call a held service instance directly, or
            // bind with BIND_AUTO_CREATE and run the step once connected.
            if(cleanServiceTmp != null) {
                // Instance service
                attacherTmp.invoke(cleanServiceTmp);
            } else {
                // Binder service
                ServiceConnector serviceConnector = new ServiceConnector(attacherTmp);
                Context context = App.appContext;
                Preconditions.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                Intent intent = new Intent(context, CleanService.class);

                context = App.appContext;
                Preconditions.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));

                context.bindService(
                        intent,
                        new ServiceConnectionHandler(serviceConnector),
                        Context.BIND_AUTO_CREATE
                );
            }
        }

        ItemAdapter<BaseSection<?>> adapterTmp1 = this.adapter;
        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        List<BaseSection<?>> sectionList = adapterTmp1.getCurrentItems();

        for(BaseSection<?> section : sectionList) {
            if(section instanceof ApkGroup) {
                ApkGroup currentGroup = (ApkGroup) section;
                // Every item of every group the adapter holds is marked hidden, iterating over a
                // copy of each group's item list.
                Iterator<AppItem> iterator = new ArrayList<>(currentGroup.items).iterator();
                while(iterator.hasNext()) {
                    iterator.next().hidden = true;
                }
            }
        }
    }

    /**
     * Closes the info dialog and sends this one APK to the installer. pendingInstall is not set
     * here, so on return onResume unchecks nothing and chains only if an install-button run was
     * already in progress.
     */
    public static final void onInstallApkClick(ApkFragment fragment, AppItem apk, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(apk, StringDecryptor.decrypt(""));

        BaseActivity activity = fragment.hostActivity;
        if(activity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        activity.dismissDialog();
        fragment.installApk(apk.path);
    }

    /**
     * Deletes the single APK shown in the info dialog and removes it from each group that holds
     * it. Unlike cleanSelectedJunk, it sums no size, stores nothing and opens no done page; the
     * list is regrouped and pushed to the adapter with animation.
     */
    public static final void onCleanApkClick(ApkFragment fragment, AppItem apk, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(apk, StringDecryptor.decrypt(""));

        BaseActivity activity = fragment.hostActivity;
        if(activity == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        activity.dismissDialog();

        Iterator<ApkGroup> iterator = fragment.groups.iterator();
        while(iterator.hasNext()) {
            ApkGroup group = iterator.next();

            if(group.items.contains(apk)) {
                String path = apk.path;

                Preconditions.stringPlus(StringDecryptor.decrypt(""), path);
                FileDeleter.INSTANCE.deleteRecursively(new File(path));

                // Remove from group
                group.removeItem(apk);
            }
        }

        fragment.refreshGroups();

        ItemAdapter<BaseSection<?>> adapterTmp1 = fragment.adapter;
        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        adapterTmp1.updateDataSet(new ArrayList<>(fragment.groups), true);
    }

    /**
     * Shows the info dialog only for APK rows whose archive the package manager can parse. Group
     * rows and unparseable files get nothing. It returns false in every case.
     */
    public static final boolean onApkItemLongClick(ApkFragment fragment, View view, int position) {
        Preconditions.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));

        ItemAdapter<BaseSection<?>> adapterTmp1 = fragment.adapter;
        if(adapterTmp1 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        BaseSection<?> item = (BaseSection<?>) adapterTmp1.getItem(position);

        if(item instanceof AppItem) {
            AppItem appItem = (AppItem) item;

            // Get information of APK
            BaseActivity tmpHostActivity = fragment.hostActivity;

            if(tmpHostActivity == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            Activity context = (Activity)tmpHostActivity;
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(appItem.path, PackageManager.GET_ACTIVITIES);

            if(packageInfo != null) {

                BaseActivity activityTmp1 = fragment.hostActivity;
                if(activityTmp1 == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                LayoutInflater inflaterTmp = LayoutInflater.from(activityTmp1);
                View apkInfoObj = inflaterTmp.inflate(/* app_manager_apk_info_dialog -> */ R.layout.app_manager_apk_info_dialog, null);

                View iconImageView = apkInfoObj.findViewById(/* icon_image_view -> */ R.id.icon_image_view);
                Preconditions.checkNotNullExpressionValue(iconImageView, StringDecryptor.decrypt(""));

                AppCompatImageView appIcon = (AppCompatImageView)iconImageView;
                TextView titleLabel = apkInfoObj.findViewById(/* title_label -> */ R.id.title_label);
                TextView detailLabel = apkInfoObj.findViewById(/* body_label -> */ R.id.body_label);
                TextView pathLabel = apkInfoObj.findViewById(/* path_label -> */ R.id.path_label);

                // Setup header
                ApplicationInfo appInfoTmp = packageInfo.applicationInfo;

                Context selfContext = fragment.hostActivity;
                if(selfContext == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                PackageManager packageManager = selfContext.getPackageManager();
                appIcon.setImageDrawable(appInfoTmp.loadIcon(packageManager));

                appInfoTmp = packageInfo.applicationInfo;

                selfContext = fragment.hostActivity;
                if(selfContext == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                packageManager = selfContext.getPackageManager();
                titleLabel.setText(appInfoTmp.loadLabel(packageManager));

                SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));
                // lastModified is turned into a Date and formatted with the pattern string above.
                String formattedDate = dateFormat.format(new Date(appItem.lastModified));

                // Setup body
                Context bodyContext = fragment.hostActivity;
                if(bodyContext == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                // The detail string takes three values in this order: the archive's version name,
                // the formatted modification date and the formatted file size.
                Object[] objectTmp = new Object[3];
                objectTmp[0] = packageInfo.versionName;
                objectTmp[1] = formattedDate;
                objectTmp[2] = FileSizeFormatter.INSTANCE.formatFileSize(appItem.size, true);

                String detailStr = bodyContext.getString(/* app_manager_apk_info_detail -> */ R.string.app_manager_apk_info_detail, objectTmp);
                detailLabel.setText(detailStr);

                // Setup Path, shown relative to the external storage
                String pathStr = appItem.path;
                // When the path starts with the external storage directory plus the suffix string,
                // that prefix is cut off; a prefix of length 20 keeps the characters from index 20
                // on. Any other path is shown whole.
                String prefixStr = Preconditions.stringPlus(Environment.getExternalStorageDirectory().getPath(), StringDecryptor.decrypt(""));

                if(StringUtils.startsWith(pathStr, prefixStr, false, 2)) {
                    int startIndex = prefixStr.length();
                    pathStr = pathStr.substring(startIndex);
                    Preconditions.checkNotNullExpressionValue(pathStr, StringDecryptor.decrypt(""));
                }
                pathLabel.setText(pathStr);

                // The dialog's install and clean labels both act on this row's item, and each
                // handler closes the dialog through the host activity first.
                View viewTmp = apkInfoObj.findViewById(/* install_label -> */ R.id.install_label);
                viewTmp.setOnClickListener((views) -> onInstallApkClick(fragment, appItem, views));

                viewTmp = apkInfoObj.findViewById(/* clean_label -> */ R.id.clean_label);
                viewTmp.setOnClickListener((views) -> onCleanApkClick(fragment, appItem, views));

                BaseActivity dialogActivity = fragment.hostActivity;
                if(dialogActivity == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }
                BaseActivity builderActivity = fragment.hostActivity;
                if(builderActivity == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }
                // The dialog is cancelable, so the back key closes it, and it is shown through the
                // host activity so dismissDialog there can close it later.
                dialogActivity.showDialog(

                        (new AlertDialog.Builder(builderActivity))
                                .setView(apkInfoObj)
                                .setCancelable(true)
                                .create()
                );
            }
        }

        return false;
    }

    /**
     * The request code is not checked. The first entry that matches the permission string and is
     * granted runs one clean; a denial changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(grantResults, StringDecryptor.decrypt(""));

        for(int i = 0; i < permissions.length; i++) {
            if(Preconditions.areEqual(StringDecryptor.decrypt(""), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                this.cleanSelectedJunk();
                break;
            }
        }
    }

    /**
     * The cast means this fragment can only be attached to a BaseActivity; any other host throws
     * ClassCastException. Nearly every method reads hostActivity, and the lifecycle runs onAttach
     * before onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        super.onAttach(context);
        this.hostActivity = (BaseActivity)context;
    }
}
