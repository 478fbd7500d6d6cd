/*
 * Displays junk found by a shared auto-clean scanner in four categories (system cache, app cache,
 * uninstalled-app leftovers and residual junk) and deletes whatever is still selected. onCreate
 * builds the four JunkCategory sections. If the shared scanner is still running, it shows the scan
 * animation and subscribes a ScanListener, after a permission check. Otherwise it calls startScan,
 * which builds the sub-group tree from the scanner's collected lists and sums totalSize.
 * cleanSelectedJunk gathers paths from the selected entries, deletes them on a background thread,
 * records stats, then runs the completion animation that opens the done page. The scanning flag
 * blocks list touches and decides which dialog a back press opens.
 */
package com.oh.app.mmodxules.junkclean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.DoneParamHelper;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.CategoryListener;
import com.lorvono.landroids.acts.support.ConfirmDialogData;
import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.ExitDialogData;
import com.lorvono.landroids.acts.support.FileDeleter;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.JunkCategory;
import com.lorvono.landroids.acts.support.JunkCleanGroup;
import com.lorvono.landroids.acts.support.JunkCleanScanFinishHandler;
import com.lorvono.landroids.acts.support.JunkCleanState;
import com.lorvono.landroids.acts.support.JunkItem;
import com.lorvono.landroids.acts.support.JunkSubGroup;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.LongWrapper;
import com.lorvono.landroids.acts.support.MainHandlerHolder;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ProcessUtils;
import com.lorvono.landroids.acts.support.RefreshListener;
import com.lorvono.landroids.acts.support.ReleasableItem;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.Unit;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;

public final class JunkCleanAutoRemoveActivity extends BaseActivity implements RefreshListener, CategoryListener {

   /**
    * Screen container; it is padded below the transparent status bar, and its background is
    * blended from red to green when cleaning completes.
    */
   public ViewGroup rootView;

   public Toolbar toolbar;

   /**
    * Pole animation shown only while scanning; its animator starts in onCreate, and onComplete
    * hands it a finish handler and sets stopped.
    */
   public ScanPoleView scanPoleView;

   public ViewGroup scanTipContainer;

   public TextView loadingTitleLabel;

   /**
    * Shows the running scan size, then totalSize, then counts down to zero during the completion
    * animation.
    */
   public FormatScaleView sizeView;

   public RecyclerView recyclerView;

   public BottomButtonLayout bottomButtonLayout;

   /**
    * Backed by itemList; it is rebuilt with updateDataSet after every structural or state change.
    */
   public ItemAdapter<BaseSection<?>> adapter;

   /**
    * Sub-groups are matched by title against a package name; they are filled from the storage-info
    * list and from the app junk list.
    */
   public JunkCategory systemCacheGroup;

   /**
    * Created with the activity, so the delayed posts below (button flash, completion animation,
    * done page) run on the UI thread.
    */
   public final Handler handler = new Handler();

   /**
    * Holds cache junk whose package appears in installedPackageNames.
    */
   public JunkCategory appJunkGroup;

   /**
    * Holds cache junk whose package is absent from installedPackageNames; such entries get a
    * default label when theirs is empty.
    */
   public JunkCategory uninstallJunkGroup;

   /**
    * Filled from the residual junk list, with one type-3 sub-group per junk name.
    */
   public JunkCategory adTypeGroup;

   /**
    * Set by the first back press during a scan; a second back press while it is true finishes the
    * activity instead of showing the dialog again.
    */
   public boolean backDialogShown;
   /**
    * Same two-press rule as backDialogShown, but for the confirm dialog shown after scanning.
    */
   public boolean exitDialogShown;
   /**
    * Created at most once; it is added to the shared AutoCleanSettings.listeners and removed again
    * in onDestroy, so the shared list stops referring to this activity.
    */
   public AutoCleanSettings.ScanListener scanListener;
   public AppBarLayout appBarLayout;

   /**
    * The four categories in fixed order (system, app, uninstall, residual); both the adapter and
    * the size sums iterate this list.
    */
   public final ArrayList<BaseSection<?>> itemList = new ArrayList<>();
   /**
    * Sum of the size fields of every entry read in startScan; the exit dialog shows it and the
    * completion animation counts it down.
    */
   public long totalSize;
   /**
    * Snapshot taken once in onCreate; startScan uses it to split cache junk into installed and
    * uninstalled packages.
    */
   public final ArrayList<String> installedPackageNames = new ArrayList<>();

   /**
    * Initialised from the shared scanner's state and cleared in onComplete; the touch view returns
    * it, so list touches are swallowed while a scan runs.
    */
   public boolean scanning;

   @Override
   @SuppressLint("ClickableViewAccessibility")
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // log
      String fromValue = getIntent().getStringExtra(StringDecryptor.decrypt(""));
      if (Preconditions.equal(fromValue == null ? "" : fromValue, StringDecryptor.decrypt(""))) {
         String placement = getIntent().getStringExtra(StringDecryptor.decrypt(""));
         if (placement == null) {
            placement = StringDecryptor.decrypt("");
         }
         String source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
         if (source == null) {
            source = "";
         }
         if (Preconditions.equal(source, StringDecryptor.decrypt(""))) {
            // One of two events is logged depending on the source extra; any other source logs
            // nothing.
            Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), placement);
         } else if (Preconditions.equal(source, StringDecryptor.decrypt(""))) {
            Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), placement);
         }
      }
      // UI
      setContentView(R.layout.activity_junk_clean);
      rootView = findViewById(R.id.root_view);
      StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      // The status bar was made transparent above, so the content is pushed down by its height to
      // avoid drawing under it.
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      toolbar = findViewById(R.id.toolbar);
      setToolbar(toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }
      appBarLayout = findViewById(R.id.app_bar_layout);
      scanPoleView = findViewById(R.id.scan_bg_view);
      scanTipContainer = findViewById(R.id.scan_tip_container);
      loadingTitleLabel = findViewById(R.id.loading_title_label);
      sizeView = findViewById(R.id.format_size_view);
      recyclerView = findViewById(R.id.recycler_view);
      bottomButtonLayout = findViewById(R.id.bottom_button_layout);
      // Package names are collected up front so the cache-junk loop can test installation with a
      // list lookup instead of asking the package manager per entry.
      for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) {
         installedPackageNames.add(packageInfo.packageName);
      }
      String title = getString(R.string.junk_clean_main_type_system_cache);
      systemCacheGroup = new JunkCategory(this, title, R.drawable.svg_junk_clean_system_junk);
      systemCacheGroup.listener = this;
      String appJunkTitle = getString(R.string.junk_clean_main_type_app_junk);
      appJunkGroup = new JunkCategory(this, appJunkTitle, R.drawable.svg_junk_clean_app_junk);
      appJunkGroup.listener = this;
      String uninstallJunkTitle = getString(R.string.junk_clean_main_type_uninstall_left_junk);
      uninstallJunkGroup = new JunkCategory(this, uninstallJunkTitle, R.drawable.svg_junk_clean_uninstall_junk);
      uninstallJunkGroup.listener = this;
      String adJunkTitle = getString(R.string.junk_clean_main_type_ad_junk);
      adTypeGroup = new JunkCategory(this, adJunkTitle, R.drawable.svg_junk_clean_ad_junk);
      adTypeGroup.listener = this;
      // Two start modes. While the shared scanner runs, the categories begin unchecked in state 1
      // behind the scan animation. Otherwise they begin in state 0 with the final app bar height
      // and a red toolbar.
      scanning = AutoCleanSettings.INSTANCE.isScanning();
      if (scanning) {
         // init checkState
         systemCacheGroup.checkState = false;
         appJunkGroup.checkState = false;
         uninstallJunkGroup.checkState = false;
         adTypeGroup.checkState = false;
         // State 1 lasts until markGroupsFinished raises each category to 2 as its scan steps
         // report done.
         systemCacheGroup.state = 1;
         appJunkGroup.state = 1;
         uninstallJunkGroup.state = 1;
         adTypeGroup.state = 1;
         scanPoleView.setVisibility(View.VISIBLE);
         scanTipContainer.setVisibility(View.VISIBLE);
         toolbar.setBackgroundColor(Color.TRANSPARENT);
         scanPoleView.stopped = false;
         scanPoleView.animator.start();
         // The button starts non-positive with scan styling; updateDeleteButton replaces its label
         // once results are built.
         bottomButtonLayout.setPositive(false);
         bottomButtonLayout.getFlashButton().setText(R.string.junk_clean_scan_button_title);
         bottomButtonLayout.getFlashButton().setTextColor(ContextCompat.getColor(this, R.color.black_30_transparent));
         bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
         bottomButtonLayout.setElevation(0);
         Analytics.logEvent(StringDecryptor.decrypt(""), null);
      } else {
         // init checkState
         systemCacheGroup.state = 0;
         appJunkGroup.state = 0;
         uninstallJunkGroup.state = 0;
         adTypeGroup.state = 0;
         scanTipContainer.setVisibility(View.GONE);
         scanPoleView.setVisibility(View.GONE);
         toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_red_top));
         bottomButtonLayout.setPositive(true);
         // The delete button starts flashing 800 ms after creation, once the results layout is in
         // place.
         handler.postDelayed(() -> JunkCleanAutoRemoveActivity.this.startButtonFlash(), 800);
         bottomButtonLayout.setBackgroundColor(Color.WHITE);
         // Collapses the app bar straight to its end height because no scan animation needs the
         // taller header.
         appBarLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
         appBarLayout.requestLayout();
      }
      itemList.add(systemCacheGroup);
      itemList.add(appJunkGroup);
      itemList.add(uninstallJunkGroup);
      itemList.add(adTypeGroup);
      adapter = new ItemAdapter<>(itemList, null);
      recyclerView.setAdapter(adapter);
      // Item animations are turned off, so the frequent updateDataSet and notifyDataSetChanged
      // calls redraw rows without animating them.
      recyclerView.setItemAnimator(null);
      recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      // Without a running scan, the tree is built immediately from finished results. During a
      // scan, the listener is registered only once the permission is granted, either here or later
      // in onRequestPermissionsResult.
      if (!scanning) {
         startScan();
      } else if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions exists only from API 23; the grant result arrives in
            // onRequestPermissionsResult, which then calls registerScanListener.
            requestPermissions(new String[]{StringDecryptor.decrypt("")}, 0);
         }
      } else {
         registerScanListener();
      }
      // On API 23 and later, a missing permission triggers a request and stops the click;
      // cleanSelectedJunk then runs from onRequestPermissionsResult once that permission is
      // granted.
      bottomButtonLayout.getFlashButton().setOnClickListener(v -> {
         Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ArrayUtils.SpanUtils.getIntentSource(getIntent()), StringDecryptor.decrypt(""));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(JunkCleanAutoRemoveActivity.this, StringDecryptor.decrypt(""));
            if (result != PackageManager.PERMISSION_GRANTED) {
               requestPermissions(new String[]{StringDecryptor.decrypt("")}, 0);
               return;
            }
         }
         cleanSelectedJunk();
      });
      adapter.updateDataSet(itemList, false);
      // Returning true consumes the touch, so this overlay blocks interaction while scanning and
      // lets touches through afterwards.
      findViewById(R.id.touch_view).setOnTouchListener((v, event) -> scanning);
      // auto clean
      if (JunkCleanState.autoClean && !scanning) {
         JunkCleanState.autoClean = false;
         cleanSelectedJunk();
      }
      Analytics.logEvent(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), ArrayUtils.SpanUtils.getIntentSource(getIntent()));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Items that hold resources are released when the screen is destroyed; other section types
      // are ignored.
      for (BaseSection<?> item : adapter.getCurrentItems()) {
         if (item instanceof ReleasableItem) {
            ((ReleasableItem) item).release();
         }
      }
      // Unregisters from the shared listener list so later scan callbacks no longer reach this
      // destroyed activity's views.
      if (scanListener != null) {
         AutoCleanSettings.listeners.remove(scanListener);
         scanListener = null;
      }
   }

   @Override
   public void onStop() {
      super.onStop();
      // Dialogs are dismissed when the activity stops without finishing.
      if (!isFinishing()) {
         dismissDialog();
      }
   }

   /**
    * Called through the category listener when a selection changes; it recomputes the selected
    * size for the button before redrawing the rows.
    */
   @Override
   public void onRefresh() {
      updateDeleteButton();
      adapter.notifyDataSetChanged();
   }

   /**
    * Resets every category to state 0 with checkState true, then rebuilds the tree from copies of
    * the four shared scanner lists. Each list is copied first, so the loops work on a fixed
    * snapshot.
    */
   public final void startScan() {
      systemCacheGroup.state = 0;
      appJunkGroup.state = 0;
      uninstallJunkGroup.state = 0;
      adTypeGroup.state = 0;
      systemCacheGroup.checkState = true;
      appJunkGroup.checkState = true;
      uninstallJunkGroup.checkState = true;
      adTypeGroup.checkState = true;
      totalSize = 0;
      // storageInfos
      ArrayList<AppStorageInfo> storageInfoList = new ArrayList<>(AutoCleanSettings.storageInfos);
      // One sub-group per package, matched by the first title equal to the package name. A
      // duplicate package still adds its size to totalSize, but its storage info is not attached:
      // for two entries of 10 and 5 for one package, totalSize gains 15 and only the first entry
      // is kept.
      for (AppStorageInfo storageInfo : storageInfoList) {
         totalSize += storageInfo.appSize;
         // find
         JunkSubGroup subGroup = null;
         for (JunkSubGroup it : systemCacheGroup.subGroups) {
            if (TextUtils.equals(it.title, storageInfo.packageName)) {
               subGroup = it;
               break;
            }
         }
         // add
         if (subGroup == null) {
            subGroup = new JunkSubGroup(storageInfo.packageName, storageInfo.appName, 0);
            subGroup.storageInfo = storageInfo;
            subGroup.setExpanded(true);
            systemCacheGroup.addChild(subGroup);
         }
      }
      // appJunkList
      ArrayList<AppJunkInfo> appJunkList = new ArrayList<>(AutoCleanSettings.appJunkList);
      // Attaches each app junk entry to the system-cache sub-group with a matching title. The loop
      // has no break, so with duplicate titles the last match receives it; when none matches, a
      // type-0 sub-group is created.
      for (AppJunkInfo appJunkInfo : appJunkList) {
         totalSize += appJunkInfo.size;
         // find, the last match wins
         JunkSubGroup subGroup = null;
         for (JunkSubGroup it : systemCacheGroup.subGroups) {
            if (TextUtils.equals(it.title, appJunkInfo.packageName)) {
               subGroup = it;
            }
         }
         // add
         if (subGroup == null) {
            subGroup = new JunkSubGroup(appJunkInfo.packageName, appJunkInfo.label, 0);
            systemCacheGroup.addChild(subGroup);
         }
         subGroup.junkInfos.add(appJunkInfo);
         subGroup.setExpanded(true);
      }
      // cacheJunkInfos
      ArrayList<AppJunkInfo> cacheJunkList = new ArrayList<>(AutoCleanSettings.INSTANCE.getCacheJunkList());
      // Each size is added to totalSize before the check below, so non-positive entries still
      // count toward the total but get no row.
      for (AppJunkInfo appJunkInfo : cacheJunkList) {
         totalSize += appJunkInfo.size;
         if (appJunkInfo.size <= 0) {
            continue;
         }
         // A package missing from the snapshot counts as uninstalled, so its entries go to the
         // leftovers category as type 2 instead of the app-cache category as type 1.
         if (!installedPackageNames.contains(appJunkInfo.packageName)) {
            // uninstall cache junk
            // check label
            if (appJunkInfo.label.isEmpty()) {
               String defaultLabel = getString(R.string.junk_clean_uninstall_left_default_label);
               appJunkInfo.setLabel(defaultLabel);
            }
            // find
            JunkSubGroup subGroup = null;
            for (JunkSubGroup it : uninstallJunkGroup.subGroups) {
               if (TextUtils.equals(it.title, appJunkInfo.packageName)) {
                  subGroup = it;
                  break;
               }
            }
            // add
            if (subGroup == null) {
               subGroup = new JunkSubGroup(appJunkInfo.packageName, appJunkInfo.label, 2);
               uninstallJunkGroup.addChild(subGroup);
            }
            // find, the last match wins
            JunkCleanGroup cleanGroup = null;
            // Within a sub-group, entries sharing a junk name are collected under one clean group;
            // new clean groups start at checkState 0, which cleanSelectedJunk treats as selected.
            for (JunkCleanGroup it : subGroup.childGroups) {
               if (TextUtils.equals(it.title, appJunkInfo.name)) {
                  cleanGroup = it;
               }
            }
            // add
            if (cleanGroup == null) {
               cleanGroup = new JunkCleanGroup(this, appJunkInfo.name);
               cleanGroup.checkState = 0;
               subGroup.addChild(cleanGroup);
            }
            cleanGroup.addChild(new JunkItem(this, appJunkInfo));
         } else {
            // cache junk
            // find
            JunkSubGroup subGroup = null;
            for (JunkSubGroup it : appJunkGroup.subGroups) {
               if (TextUtils.equals(it.title, appJunkInfo.packageName)) {
                  subGroup = it;
                  break;
               }
            }
            // add
            if (subGroup == null) {
               subGroup = new JunkSubGroup(appJunkInfo.packageName, appJunkInfo.label, 1);
               appJunkGroup.addChild(subGroup);
            }
            // find, the last match wins
            JunkCleanGroup cleanGroup = null;
            for (JunkCleanGroup it : subGroup.childGroups) {
               if (TextUtils.equals(it.title, appJunkInfo.name)) {
                  cleanGroup = it;
               }
            }
            // add
            if (cleanGroup == null) {
               cleanGroup = new JunkCleanGroup(this, appJunkInfo.name);
               cleanGroup.checkState = 0;
               subGroup.addChild(cleanGroup);
            }
            cleanGroup.addChild(new JunkItem(this, appJunkInfo));
         }
      }
      // residualInfos
      ArrayList<AppJunkInfo> adJunkList = new ArrayList<>(AutoCleanSettings.residualJunkList);
      // Residual entries are grouped by junk name under type-3 sub-groups; the sub-group is found
      // by its key, while the clean group inside it is found by its title.
      for (AppJunkInfo appJunkInfo : adJunkList) {
         totalSize += appJunkInfo.size;
         // find
         JunkSubGroup subGroup = null;
         for (JunkSubGroup it : adTypeGroup.subGroups) {
            if (TextUtils.equals(it.key, appJunkInfo.name)) {
               subGroup = it;
               break;
            }
         }
         // add
         if (subGroup == null) {
            subGroup = new JunkSubGroup("", appJunkInfo.name, 3);
            adTypeGroup.addChild(subGroup);
         }
         // find, the last match wins
         JunkCleanGroup cleanGroup = null;
         for (JunkCleanGroup it : subGroup.childGroups) {
            if (TextUtils.equals(it.title, appJunkInfo.name)) {
               cleanGroup = it;
            }
         }
         // add
         if (cleanGroup == null) {
            cleanGroup = new JunkCleanGroup(this, appJunkInfo.name);
            cleanGroup.checkState = 0;
            subGroup.addChild(cleanGroup);
         }
         cleanGroup.addChild(new JunkItem(this, appJunkInfo));
      }
      // refresh state
      systemCacheGroup.refreshState();
      appJunkGroup.refreshState();
      uninstallJunkGroup.refreshState();
      adTypeGroup.refreshState();
      adapter.updateDataSet(itemList, false);
      updateDeleteButton();
      sizeView.setSize(totalSize);
   }

   /**
    * Collects what to delete from every category, starts the deletion off the UI thread, records
    * the result, and moves the screen into its completion animation. The size is held in a
    * LongWrapper so the delayed lambdas can read it.
    */
   public final void cleanSelectedJunk() {
      LongWrapper cleanSize = new LongWrapper();
      ArrayList<AppStorageInfo> storageInfoList = new ArrayList<>();
      ArrayList<String> selectedJunkPath = new ArrayList<>();
      // iterate all items
      for (BaseSection<?> item : itemList) {
         if (!(item instanceof JunkCategory)) {
            continue;
         }
         JunkCategory category = (JunkCategory) item;
         // The cleaned size comes from each category's own total, while paths come only from
         // non-empty sub-groups and from clean groups whose checkState is 0.
         cleanSize.element += category.getTotalSize();
         // iterate sub groups
         for (JunkSubGroup subGroup : category.subGroups) {
            if (subGroup.getTotalSize() == 0) {
               continue;
            }
            if (subGroup.storageInfo != null) {
               // Storage infos are passed to deleteSelectedJunk separately from paths; only their
               // package names are used there.
               storageInfoList.add(subGroup.storageInfo);
            }
            for (AppJunkInfo junkInfo : subGroup.junkInfos) {
               selectedJunkPath.add(junkInfo.path);
            }
            // iterate clean groups, only those in state 0 are cleaned
            for (JunkCleanGroup cleanGroup : subGroup.childGroups) {
               if (cleanGroup.checkState != 0) {
                  continue;
               }
               // add paths
               for (JunkItem child : cleanGroup.children) {
                  selectedJunkPath.add(child.info.path);
               }
            }
         }
      }
      // With nothing selected, the method returns before any deletion, recording or UI change.
      if (cleanSize.element <= 0) {
         return;
      }
      // delete junks
      new Thread(() -> deleteSelectedJunk(storageInfoList, selectedJunkPath)).start();
      // record
      int runningAppCount = ProcessUtils.getRunningAppCount();
      // The current running-app count is stored with the cleaned size so other screens can read
      // them later.
      KeyValueStore.factory.create(JunkCleanState.STORE_NAME).putInt(JunkCleanState.KEY_PROCESS_COUNT, runningAppCount);
      JunkCleanState.INSTANCE.onCleaned(cleanSize.element);
      // update ui
      systemCacheGroup.checkState = false;
      uninstallJunkGroup.checkState = false;
      appJunkGroup.checkState = false;
      adTypeGroup.checkState = false;
      adapter.updateDataSet(itemList, false);
      bottomButtonLayout.setVisibility(View.GONE);
      // play animation
      handler.postDelayed(() -> JunkCleanAutoRemoveActivity.this.playCompleteAnimation(cleanSize), 500);
      // broadcast
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      // Setting the package limits delivery of this broadcast to receivers in this app.
      intent.setPackage(getPackageName());
      sendBroadcast(intent);
      Analytics.logEvent(StringDecryptor.decrypt(""), null);
   }

   /**
    * The listener object is built only once, then registered with the shared scanner, and the scan
    * is started.
    */
   public final void registerScanListener() {
      if (scanListener == null) {
         scanListener = new AutoCleanSettings.ScanListener() {
            @Override
            public void onProgress(long size) {
               sizeView.setSize(size);
            }

            @Override
            public void onComplete(long size) {
               sizeView.setSize(size);
               // Clearing scanning here lifts the touch block and switches back presses to the
               // confirm dialog.
               scanning = false;
               JunkCleanScanFinishHandler finishHandler = new JunkCleanScanFinishHandler(JunkCleanAutoRemoveActivity.this);
               scanPoleView.listener = finishHandler;
               // The pole view is handed the finish handler before being marked stopped, so the
               // handler is in place when the animation winds down.
               scanPoleView.stopped = true;
            }

            @Override
            public void onStepDone(int stepType) {
               // The step type is ignored; every step re-reads all shared done-flags, so a
               // category is marked finished once its own scans have completed.
               markGroupsFinished();
            }
         };
      }
      AutoCleanSettings.listeners.add(scanListener);
      AutoCleanSettings.INSTANCE.startScan();
   }

   private void markGroupsFinished() {
      if (AutoCleanSettings.storageScanDone) {
         systemCacheGroup.state = 2;
      }
      // The app and leftover categories both draw on the cache scan, so they wait for the junk
      // scan and the cache scan to be done.
      if (AutoCleanSettings.junkScanDone && AutoCleanSettings.cacheScanDone) {
         appJunkGroup.state = 2;
         uninstallJunkGroup.state = 2;
      }
      if (AutoCleanSettings.residualScanDone) {
         adTypeGroup.state = 2;
      }
      adapter.updateDataSet(itemList, false);
   }

   /**
    * Sums the selected size of the four categories; the button becomes positive only when that sum
    * is above zero, and its label shows the formatted size.
    */
   public final void updateDeleteButton() {
      long size = 0;
      for (BaseSection<?> item : itemList) {
         if (item instanceof JunkCategory) {
            size += ((JunkCategory) item).getTotalSize();
         }
      }
      bottomButtonLayout.setPositive(size > 0);
      bottomButtonLayout.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button,
            FileSizeFormatter.INSTANCE.formatFileSize(size, true)));
   }

   /**
    * Over 1 s the root and toolbar blend from the red to the green color while the size counts
    * down linearly. For totalSize 400 MB at fraction 0.25, the view shows 300 MB.
    */
   private void playCompleteAnimation(LongWrapper cleanSize) {
      ArgbEvaluator evaluator = new ArgbEvaluator();
      int fromColor = ContextCompat.getColor(this, R.color.primary_red_top);
      int toColor = ContextCompat.getColor(this, R.color.primary_green);
      // animate title bg
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
      valueAnimator.setDuration(1_000);
      valueAnimator.addUpdateListener(animation -> {
         Object value = evaluator.evaluate(animation.getAnimatedFraction(), fromColor, toColor);
         if (value == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }
         int color = (int) value;
         rootView.setBackgroundColor(color);
         toolbar.setBackgroundColor(color);
         sizeView.setSize((long) (totalSize * (1 - animation.getAnimatedFraction())));
      });
      valueAnimator.start();
      // slide the list items out
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager != null) {
         // Walks the attached children until getChildAt returns null, sliding each one left by its
         // own width. The duration is max(600 - 140i, 100) ms and the delay is 220i ms: row 0
         // takes 600 ms from the start, row 3 takes 180 ms after 660 ms, and row 4 clamps to 100
         // ms.
         int i = 0;
         while (true) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
               break;
            }
            long duration = 600 - i * 140L;
            duration = Math.max(duration, 100);
            ViewCompat.animate(child)
                  .translationX(-child.getWidth())
                  .setDuration(duration)
                  .setStartDelay(i * 220L)
                  .setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1))
                  .start();
            i++;
         }
      }
      // After the 1 s color blend ends, the list and button area are painted in the final green so
      // no red remains behind the slid-out rows.
      handler.postDelayed(() -> {
         recyclerView.setBackgroundColor(toColor);
         bottomButtonLayout.setBackgroundColor(toColor);
      }, 1_000);
      // done page
      handler.postDelayed(() -> openDonePage(cleanSize), 760);
   }

   /**
    * Builds the done-page parameters with the cleaned size, starts that page and finishes this
    * one; the finishing check keeps a late post from reopening it.
    */
   private void openDonePage(LongWrapper cleanSize) {
      if (isFinishing()) {
         return;
      }
      DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
      param.setTitle(getString(R.string.junk_clean_main_toolbar_title));
      String cleanedText = getString(R.string.junk_clean_result_has_clean_junk);
      DoneParamHelper.applyDesc("", cleanedText, param, cleanedText);
      param.size = cleanSize.element;
      DonePageUtils.INSTANCE.startPreActivity(this, param, StringDecryptor.decrypt(""));
      finish();
      Analytics.logEvent(StringDecryptor.decrypt(""), null);
   }

   private void startButtonFlash() {
      bottomButtonLayout.getFlashButton().startFlash();
   }

   public final void showExitDialog() {
      // Both dialog payloads are built up front with the formatted total. The bold span starts at
      // offset 4 in the scanning text and 3 in the confirm text, matching the length of the fixed
      // text before the size.
      String fileSize = FileSizeFormatter.INSTANCE.formatFileSize(totalSize, false);
      // exit dialog - scanning
      String exitText = StringFormatter.buildString("", new StringBuilder(), fileSize, "");
      SpannableString exitContent = new SpannableString(exitText);
      ArrayUtils.SpanUtils.setBoldSpan(exitContent, 4, fileSize.length() + 4);
      ExitDialogData exitDialogData = new ExitDialogData(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            exitContent,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
      // exit dialog - without scanning
      String confirmText = StringFormatter.buildString("", new StringBuilder(), fileSize, "");
      SpannableString confirmContent = new SpannableString(confirmText);
      ArrayUtils.SpanUtils.setBoldSpan(confirmContent, 3, fileSize.length() + 3);
      // Confirming cleans only if the button is positive, meaning the current selection has a
      // non-zero size.
      Function0<Unit> onConfirm = () -> {
         if (bottomButtonLayout.positive) {
            cleanSelectedJunk();
         }
         return Unit.INSTANCE;
      };
      ConfirmDialogData confirmDialogData = new ConfirmDialogData(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            confirmContent,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            onConfirm);
      // Back handling: if the activity is finishing, it just finishes. During a scan, the first
      // press shows the exit dialog and the second finishes. After a scan, the first press shows
      // the confirm dialog and the second finishes.
      if (isFinishing()) {
         finish();
      } else if (isScanning()) {
         if (isBackDialogShown()) {
            finish();
         } else {
            setBackDialogShown(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView titleLabel = view.findViewById(R.id.titleLabel);
            TextView contentLabel = view.findViewById(R.id.contentLabel);
            Button okButton = view.findViewById(R.id.okButton);
            Button cancelButton = view.findViewById(R.id.cancelButton);
            okButton.setText(exitDialogData.okText);
            cancelButton.setText(exitDialogData.cancelText);
            titleLabel.setText(exitDialogData.title);
            contentLabel.setText(exitDialogData.content);
            ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                  .setOnClickListener(v -> ExitDialogData.onClose(this, exitDialogData, v));
            okButton.setOnClickListener(v -> ExitDialogData.onOk(this, exitDialogData, v));
            cancelButton.setOnClickListener(v -> ExitDialogData.onCancel(this, exitDialogData, v));
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            displayDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
               // Sizes the dialog to the screen width minus 24 dp, with its height wrapping the
               // content.
               window.setLayout(DrawableUtils.getScreenWidth() - ArrayUtils.SpanUtils.dpToPx(24), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), exitDialogData.eventName);
         }
      } else if (isExitDialogShown()) {
         finish();
      } else {
         setExitDialogShown(true);
         View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
         TextView titleLabel = view.findViewById(R.id.titleLabel);
         TextView contentLabel = view.findViewById(R.id.contentLabel);
         Button okButton = view.findViewById(R.id.okButton);
         Button cancelButton = view.findViewById(R.id.cancelButton);
         titleLabel.setText(confirmDialogData.title);
         contentLabel.setText(confirmDialogData.content);
         okButton.setText(confirmDialogData.okText);
         cancelButton.setText(confirmDialogData.cancelText);
         okButton.setOnClickListener(v -> ConfirmDialogData.onOk(this, confirmDialogData, v));
         ((AppCompatImageView) view.findViewById(R.id.closeImageView))
               .setOnClickListener(v -> ConfirmDialogData.onClose(this, confirmDialogData, v));
         cancelButton.setOnClickListener(v -> ConfirmDialogData.onCancel(this, confirmDialogData, v));
         Dialog dialog = new Dialog(this);
         dialog.setContentView(view);
         displayDialog(dialog);
         Window window = dialog.getWindow();
         if (window != null) {
            window.setLayout(DrawableUtils.getScreenWidth() - ArrayUtils.SpanUtils.dpToPx(24), ViewGroup.LayoutParams.WRAP_CONTENT);
         }
         Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), confirmDialogData.eventName);
      }
   }

   @Override
   public boolean isBackDialogShown() {
      return backDialogShown;
   }

   @Override
   public void setBackDialogShown(boolean shown) {
      backDialogShown = shown;
   }

   @Override
   public boolean isExitDialogShown() {
      return exitDialogShown;
   }

   @Override
   public boolean isScanning() {
      return scanning;
   }

   @Override
   public void setExitDialogShown(boolean shown) {
      exitDialogShown = shown;
   }

   @Override
   public void onBackPressed() {
      // Replaces the default back behaviour, so leaving goes through the two-press dialog flow.
      showExitDialog();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's up button goes through the same dialog flow as the back key.
      switch (StringFormatter.getItemId("", item)) {
         case android.R.id.home: {
            showExitDialog();
            return true;
         }
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Denied permissions are skipped. A grant of the scan permission registers the listener and
      // stops the loop; a grant of the other permission starts cleaning.
      for (int i = 0; i < permissions.length; i++) {
         if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            continue;
         }
         if (Preconditions.equal(StringDecryptor.decrypt(""), permissions[i])) {
            registerScanListener();
            break;
         } else if (Preconditions.equal(StringDecryptor.decrypt(""), permissions[i])) {
            cleanSelectedJunk();
         }
      }
   }

   /**
    * Runs on the background thread started by cleanSelectedJunk and touches no views. Package
    * names from the storage infos are added to the holder and flushed only when there is at least
    * one, then each non-empty path is deleted recursively.
    */
   public static void deleteSelectedJunk(ArrayList<AppStorageInfo> storageInfoList, ArrayList<String> pathList) {
      MainHandlerHolder mainHandlerHolder = new MainHandlerHolder(null);
      for (AppStorageInfo storageInfo : storageInfoList) {
         mainHandlerHolder.add(storageInfo.packageName);
      }
      if (!storageInfoList.isEmpty()) {
         mainHandlerHolder.flush();
      }
      // delete junks
      for (String path : pathList) {
         if (path.isEmpty()) {
            continue;
         }
         FileDeleter.INSTANCE.deleteRecursively(new File(path));
      }
   }
}
