/*
 * Shows installed apps as battery-saving suggestions, lets the user pick some, and then either
 * opens a separate optimize screen or plays an exit animation and opens a done page. onCreate
 * sorts the apps into two headers, builds the adapter from the non-empty ones and posts an entry
 * colour animation. Item callbacks run refreshState through refreshAction, which keeps the save
 * button in step with the checked items. A save click, or confirming the exit dialog while the
 * button is enabled, reaches finishOrOptimize. That method decides between handing off the
 * selected titles and running animateOut, which later opens the done page using estimatedMinutes.
 */
package com.oh.app.mmodxules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BatterySaverAdviceItem;
import com.lorvono.landroids.acts.support.BatterySaverHeader;
import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.CommonUtils;
import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.DialogHost;
import com.lorvono.landroids.acts.support.DialogConfig;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.PermissionUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.SpacingDecoration;
import com.lorvono.landroids.acts.support.StartupTracker;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.TimeStore;
import com.lorvono.landroids.acts.support.Unit;
import com.lorvono.landroids.acts.support.ViewCompatHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.random.Random;

public final class BatterySaverDetailActivity extends BaseActivity implements DialogHost {

    public ViewGroup rootView;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ItemAdapter<BatterySaverHeader> adapter;
    public FlashButton saveButton;
    public View saveButtonShadow;
    public AppBarLayout appBarLayout;
    /**
     * Backs isDialogShowing and setDialogShowing, so despite its name it records whether the exit
     * dialog is open, not any item state.
     */
    public boolean checked;
    /**
     * Holds only headers that ended up with children. The adapter, onSaveClick and refreshState
     * all walk this same list.
     */
    public final List<BatterySaverHeader> sections = new ArrayList();
    /**
     * One animator is shared by the entry fade and the exit fade. animateOut changes its duration
     * and adds listeners to the instance that startEntryAnimation already configured.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it delays
     * both the exit animation and the done page.
     */
    public final Handler handler = new Handler();
    public final Function0<Unit> refreshAction = new RefreshStateAction();

    public final BatterySaverHeader highPowerSection = new BatterySaverHeader(this, StringDecryptor.decrypt(""), refreshAction);

    public final BatterySaverHeader otherSection = new BatterySaverHeader(this, StringDecryptor.decrypt(""), refreshAction);

    /**
     * Holds only the apps placed in the high-power header; its size drives the description count,
     * the analytics count and estimatedMinutes.
     */
    public final ArrayList<String> packageNames = new ArrayList<>();
    /**
     * Fixed once in onCreate and later converted to milliseconds for the done page.
     */
    public int estimatedMinutes;

    public BatterySaverDetailActivity() {
        // The relaunch action is built but never handed out.
        new RelaunchAction();
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_detail);
        View foundRootView = findViewById(R.id.root_view);
        rootView = (ViewGroup) foundRootView;
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // The status bar is made transparent just above, so the root is padded by its height to
        // keep content from drawing underneath it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View foundToolbar = findViewById(R.id.toolbar);
        toolbar = (Toolbar) foundToolbar;
        setSupportActionBar(toolbar);
        List<NamedIdList> people = BoostRepository.loadNamedIds();
        ArrayList<NamedIdList> arrayList = new ArrayList<>();
        // Keeps only entries whose name has a key in the icon map, so every row shown has an icon
        // available.
        for (NamedIdList app : people) {
            if (AppIconLoader2.INSTANCE.getIconMap().keySet().contains(app.name)) {
                arrayList.add(app);
            }
        }
        // Four fixed package names; matching apps go to the second header instead of being counted
        // as high-power.
        Collection otherPackageNames = Arrays.asList(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        for (NamedIdList namedIdList : arrayList) {
            // Skips this app's own package so it never suggests itself.
            if (!Preconditions.areEqual(AppContextHolder2.app.getPackageName(), namedIdList.name)) {
                // Items here are built with type 1 and flag false, while the else branch uses type
                // 0 and flag true; only the else branch adds to packageNames.
                if (otherPackageNames.contains(namedIdList.name)) {
                    BatterySaverHeader batterySaverHeader = otherSection;
                    String str = namedIdList.name;
                    batterySaverHeader.children.add(new BatterySaverAdviceItem(1, this, str, false, refreshAction));
                } else {
                    packageNames.add(namedIdList.name);
                    BatterySaverHeader batterySaverHeader2 = highPowerSection;
                    String str2 = namedIdList.name;
                    batterySaverHeader2.children.add(new BatterySaverAdviceItem(0, this, str2, true, refreshAction));
                }
            }
        }
        // nextInt(3) yields 0 to 2, so the multiplier is 3 to 5; with 4 high-power apps and a draw
        // of 1 the result is 4 × 4 = 16 minutes.
        int size = packageNames.size() * (Random.Default.nextInt(3) + 3);
        estimatedMinutes = size;
        View descLabel = findViewById(R.id.desc_label);
        // The format string takes the high-power app count as its single argument.
        String descText = String.format(ArrayUtils.spanUtils.getResString(R.string.battery_saver_have_d_fast_power_consumption_app), Arrays.copyOf(new Object[] { Integer.valueOf(packageNames.size()) }, 1));
        ((TextView) descLabel).setText(descText);
        // Both headers start expanded; finishOrOptimize collapses them before the exit animation.
        highPowerSection.expanded = true;
        otherSection.expanded = true;
        // An empty header is left out entirely, so sections can hold zero, one or two headers.
        if (!highPowerSection.children.isEmpty()) {
            sections.add(highPowerSection);
        }
        if (!otherSection.children.isEmpty()) {
            sections.add(otherSection);
        }
        adapter = new ItemAdapter<>(sections, null);
        adapter.initialize();
        View foundRecyclerView = findViewById(R.id.recycler_view);
        recyclerView = (RecyclerView) foundRecyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration());
        View foundSaveButton = findViewById(R.id.save_battery_button);
        saveButton = (FlashButton) foundSaveButton;
        // The listener is set here, but onSaveClick itself does nothing unless at least one item
        // is checked.
        saveButton.setOnClickListener(view -> onSaveClick());
        View foundShadow = findViewById(R.id.save_battery_button_shadow);
        saveButtonShadow = foundShadow;
        View foundAppBar = findViewById(R.id.appbar_layout);
        appBarLayout = (AppBarLayout) foundAppBar;
        // Posting defers the animation until after the first layout pass, once the views have
        // sizes.
        rootView.post(new Runnable() {
            public final void run() {
                startEntryAnimation();
            }
        });
        // Logs how many high-power apps were found, formatted by the shared count helper.
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ArrayUtils.spanUtils.formatCount(packageNames.size()));
    }

    /**
     * Starts the button flash, then fades the backgrounds from the green colour to the red one
     * over 160 ms, because updateBackgroundColors receives green as its start and red as its end.
     */
    private final void startEntryAnimation() {
        saveButton.startFlash();
        // Animates the list's vertical translation back to 0 over the same 160 ms as the colour
        // fade.
        recyclerView.animate().translationY(0.0f).setDuration(160L).start();
        int color = PermissionChecker2.getColor(this, R.color.primary_red_top);
        int color2 = PermissionChecker2.getColor(this, R.color.primary_green_top);
        animator.setDuration(160L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                updateBackgroundColors(color2, color, valueAnimator);
            }
        });
        animator.start();
    }

    /**
     * Reads the animator's current value, which runs from 0 to 1, and blends the two colours with
     * it. It applies the same colour to the app bar, root and toolbar so they stay matched.
     */
    private final void updateBackgroundColors(int startColor, int endColor, ValueAnimator anim) {
        float f = (Float) anim.getAnimatedValue();
        Object evaluate = argbEvaluator.evaluate(f, startColor, endColor);
        appBarLayout.setBackgroundColor((Integer) evaluate);
        rootView.setBackgroundColor(((Number) evaluate).intValue());
        toolbar.setBackgroundColor(((Number) evaluate).intValue());
    }

    /**
     * Uses the animated fraction rather than the value, so the blend follows elapsed progress. It
     * recolours the same three views as the entry fade.
     */
    private final void updateExitColors(int startColor, int endColor, ValueAnimator anim) {
        int color = (Integer) argbEvaluator.evaluate(anim.getAnimatedFraction(), startColor, endColor);
        rootView.setBackgroundColor(color);
        toolbar.setBackgroundColor(color);
        appBarLayout.setBackgroundColor(color);
    }

    /**
     * Reverses the entry palette, fading from red to green over 1000 ms while the visible rows
     * slide off to the left. The done page opens 760 ms after this starts.
     */
    private final void animateOut(final ViewGroup dummyHeaderContainer) {
        final int startColor = PermissionChecker2.getColor(this, R.color.primary_red_top);
        final int endColor = PermissionChecker2.getColor(this, R.color.primary_green_top);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                updateExitColors(startColor, endColor, valueAnimator);
            }
        });
        // After the fade the list and the button container are painted green as well, so no red
        // remains behind the departed rows.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recyclerView.setBackgroundColor(endColor);
                dummyHeaderContainer.setBackgroundColor(endColor);
            }
        });
        animator.start();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Rows are looked up by adapter position from 0 until one has no view, so only rows that
        // are laid out are animated.
        if (layoutManager != null) {
            // Slide the rows out one after another, each a little faster.
            int i3 = 0;
            while (true) {
                View row = layoutManager.findViewByPosition(i3);
                if (row == null) {
                    break;
                }
                // For rows 0 to 4 the duration is 600, 460, 320, 180 and then max(100, 40) = 100
                // ms. The start delays are 0, 220, 440, 660 and 880 ms, and each row moves left by
                // its own width.
                ViewCompatHelper.animate(row).translationX2(-(float) row.getWidth()).setDuration2(Math.max(100L, 600L - 140L * i3)).setStartDelay2(i3 * 220L).setInterpolator2(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f)).start2();
                i3++;
            }
        }
        // Runs at 760 ms, before the later rows' delayed slides have finished.
        handler.postDelayed(new Runnable() {
            public final void run() {
                openDonePage();
            }
        }, 760L);
    }

    /**
     * The isFinishing check stops a second done page if the activity is already closing when the
     * delayed post runs.
     */
    private final void openDonePage() {
        if (!isFinishing()) {
            TimeStore.save(System.currentTimeMillis());
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = getString(R.string.battery_saver_title);
            doneParam.setTitle(title);
            String description = getString(R.string.battery_saver_done_desc_title);
            doneParam.setDescription(description);
            // Converts minutes to milliseconds; for 16 minutes that is 16 × 60 × 1000 = 960000.
            doneParam.time = estimatedMinutes * 60 * 1000L;
            DonePageUtils.INSTANCE.startPreActivity(this, doneParam, StringDecryptor.decrypt(""));
            // Finishes this screen so back navigation from the done page does not return here.
            finish();
        }
    }

    /**
     * Starts this same activity again, with a fixed set of intent flags added.
     */
    private final void relaunch() {
        startActivity(new Intent(this, BatterySaverDetailActivity.class).addFlags(603979776));
    }

    /**
     * Gathers the children of every shown header and counts the checked ones. Zero checked means
     * no log and no action.
     */
    private final void onSaveClick() {
        ArrayList arrayList = new ArrayList();
        for (BatterySaverHeader section : sections) {
            arrayList.addAll(section.children);
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (((BatterySaverAdviceItem) next).isChecked) {
                arrayList2.add(next);
            }
        }
        int size = arrayList2.size();
        if (size != 0) {
            Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ArrayUtils.spanUtils.formatCount(size));
            finishOrOptimize();
        }
    }

    /**
     * Chooses between handing off to BatterySaverOptimizeActivity and playing the in-page
     * completion sequence.
     */
    public final void finishOrOptimize() {
        int i;
        try {
            // A missing setting is caught and treated as 0, which sends control to the else
            // branch.
            i = Settings.Secure.getInt(AppContextHolder2.app.getContentResolver(), StringDecryptor.decrypt(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            i = 0;
        }
        boolean z = false;
        // Only a value of exactly 1 leads on to reading the string setting; any other value leaves
        // z false.
        if (i == 1) {
            String string = Settings.Secure.getString(AppContextHolder2.app.getContentResolver(), StringDecryptor.decrypt(""));
            if (string != null) {
                // Both sides are lower-cased, so the package match ignores case and a substring
                // match is enough.
                String lowerValue = string.toLowerCase();
                String lowerPackageName = AppContextHolder2.app.getPackageName().toLowerCase();
                z = lowerValue.contains(lowerPackageName);
            }
        }
        boolean isOverlayGranted = PermissionUtils.isOverlayGranted();
        boolean z2 = !isOverlayGranted;
        // The hand-off happens only when the setting lists this package and overlay permission is
        // not granted; otherwise the animation path runs.
        if (z && z2) {
            Intent intent = new Intent(this, BatterySaverOptimizeActivity.class);
            String key = StringDecryptor.decrypt("");
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(highPowerSection.getSelectedTitles());
            arrayList.addAll(otherSection.getSelectedTitles());
            intent.putExtra(key, arrayList);
            startActivity(intent);
            finish();
        } else {
            // Refreshes the adapter and the button state before the list is collapsed below.
            refreshState();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
            appBarLayout.setExpanded(true, false);
            // Collapsing both headers before updateDataSet leaves only header rows, which are the
            // rows animateOut slides away.
            highPowerSection.expanded = false;
            otherSection.expanded = false;
            adapter.updateDataSet(sections, false);
            saveButton.setVisibility(View.GONE);
            saveButtonShadow.setVisibility(View.GONE);
            // This container is passed to animateOut, which paints it with the end colour once the
            // fade finishes.
            ViewGroup viewGroup = findViewById(R.id.save_battery_button_container);
            viewGroup.setElevation(0.0f);
            viewGroup.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
            // The 500 ms delay lets the collapsed list and the hidden button settle before the
            // exit animation begins.
            handler.postDelayed(new Runnable() {
                public final void run() {
                    animateOut(viewGroup);
                }
            }, 500L);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the exit dialog.
        showExitDialog();
    }

    /**
     * ExitConfirmAction is attached to the dialog config and runs the confirm path.
     */
    public final void showExitDialog() {
        CommonUtils.Helper.showDialog(this, this, new DialogConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new ExitConfirmAction()));
    }

    /**
     * The button is enabled, flashing and coloured with the accent only while at least one item
     * across all shown headers is checked.
     */
    private final void refreshState() {
        adapter.notifyDataSetChanged();
        ArrayList arrayList = new ArrayList();
        for (BatterySaverHeader section : sections) {
            arrayList.addAll(section.children);
        }
        Collection collection = arrayList;
        // Enabled as soon as any item is checked.
        boolean z = false;
        if (!collection.isEmpty()) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (((BatterySaverAdviceItem) it.next()).isChecked) {
                    z = true;
                    break;
                }
            }
        }
        // Flashing is turned off by clearing the flag rather than by calling a stop method.
        if (z) {
            saveButton.startFlash();
        } else {
            saveButton.flashing = false;
        }
        saveButton.setEnabled(z);
        // When nothing is checked a fixed grey-style constant replaces the accent colour, and the
        // shadow is hidden through the matching visibility value.
        saveButton.setBackgroundColor(z ? PermissionChecker2.getColor(this, R.color.accent_color) : -7829368);
        saveButtonShadow.setVisibility(z ? 0 : 8);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        StartupTracker.INSTANCE.trackStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps the exit dialog from outliving the visible activity.
        CommonUtils.Helper.dismissDialog(this, this);
    }

    /**
     * Reports the flag kept in checked, which is set through setDialogShowing.
     */
    @Override
    public boolean isDialogShowing() {
        return checked;
    }

    @Override
    public void setDialogShowing(boolean z) {
        checked = z;
    }

    /**
     * Continues to finishOrOptimize only if the save button is enabled, which refreshState ties to
     * at least one checked item.
     */
    private final class ExitConfirmAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            if (saveButton.isEnabled()) {
                finishOrOptimize();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Passed as refreshAction to both headers and to every item, so each change they report
     * re-runs refreshState.
     */
    private final class RefreshStateAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            refreshState();
            return Unit.INSTANCE;
        }
    }

    /**
     * Wraps relaunch in the same Function0 shape that the other callbacks use.
     */
    private final class RelaunchAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            relaunch();
            return Unit.INSTANCE;
        }
    }
}
