/*
 * Shows the CPU cooler's app list and lets the user start cooling from a flashing bottom button.
 * It then plays a red-to-green background fade and a staggered slide-out of the rows, and hands
 * off to a result page. onCreate builds the adapter from a header plus a copy of
 * CpuCoolerState.items, and it registers a listener on CpuCoolerState so the button's positive
 * state follows the checked count. Clicking the button, or confirming the exit dialog while the
 * button is positive, runs startExitAnimation. That method cleans the checked apps on a background
 * thread and, after 500 ms, runs animateEntrance, which opens the done page 760 ms later. Each
 * view field is null-checked on every read and reported through Preconditions.
 */
package com.oh.app.mmodxules.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.CommonUtils;
import com.lorvono.landroids.acts.support.CpuAppItem;
import com.lorvono.landroids.acts.support.CpuCoolerState;
import com.lorvono.landroids.acts.support.CpuCoolerUtils;
import com.lorvono.landroids.acts.support.CpuHeaderItem;
import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.DialogConfig;
import com.lorvono.landroids.acts.support.DialogHost;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.lorvono.landroids.acts.support.ViewAnimator;
import com.lorvono.landroids.acts.support.ViewCompatHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class CpuDetailActivity extends BaseActivity implements DialogHost {

    public ViewGroup rootView;
    public Toolbar toolbar;
    public BottomButtonLayout bottomButtonLayout;
    public RecyclerView recyclerView;
    public ItemAdapter<BaseSection<?>> adapter;
    /**
     * Runs from 0 to 1. Its animated fraction drives argbEvaluator in updateBackgroundColor, and
     * animateEntrance sets its duration and listeners before starting it.
     */
    public final ValueAnimator colorAnimator;
    public final ArgbEvaluator argbEvaluator;
    /**
     * A no-argument Handler binds to the looper of the constructing thread. Both delayed steps,
     * animateEntrance and openDonePage, are posted here.
     */
    public final Handler handler;

    static {

        StringDecryptor.decrypt("");
    }

    public CpuDetailActivity() {

        super();

        final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkNotNullExpressionValue(animator, StringDecryptor.decrypt(""));
        this.colorAnimator = animator;
        this.argbEvaluator = new ArgbEvaluator();
        this.handler = new Handler();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final String launchExtra = this.getIntent()
                                       .getStringExtra(StringDecryptor.decrypt(""));
        String originFrom = "";

        // Only when the launch extra equals one specific value are the source and trigger extras
        // read and analytics logged. A missing launch extra is treated as the empty string, a
        // missing trigger stays empty, and a missing source falls back to a fixed decrypted value.
        if (Preconditions.areEqual(launchExtra == null ? "" : launchExtra, StringDecryptor.decrypt(""))) {

            final String source = this.getIntent()
                                      .getStringExtra(StringDecryptor.decrypt(""));
            final String from = source == null ? StringDecryptor.decrypt("") : source;
            final String trigger = this.getIntent()
                                       .getStringExtra(StringDecryptor.decrypt(""));
            if (trigger != null) {

                originFrom = trigger;
            }

            // Two trigger values each log the same event shape with the brand and source. Any
            // other trigger logs nothing here.
            if (Preconditions.areEqual(originFrom, StringDecryptor.decrypt(""))) {

                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), from);
            } else if (Preconditions.areEqual(originFrom, StringDecryptor.decrypt(""))) {

                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), from);
            }
        }

        this.setContentView(R.layout.activity_cpu_detail);

        final View root = this.findViewById(R.id.root_view);
        Preconditions.checkNotNullExpressionValue(root, StringDecryptor.decrypt(""));
        final ViewGroup rootView = (ViewGroup) root;
        this.rootView = rootView;

        final StatusBarHelper helperInstance = StatusBarHelper.EMPTY;
        final StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        final StatusBarHelper helperInstance2 = StatusBarHelper.EMPTY;

        final ViewGroup root2 = this.rootView;
        if (root2 == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        // Top padding equal to the status bar height keeps content below the now transparent
        // status bar.
        root2.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        final View toolbar = this.findViewById(R.id.toolbar);
        Preconditions.checkNotNullExpressionValue(toolbar, StringDecryptor.decrypt(""));
        final Toolbar toolbarView = (Toolbar) toolbar;
        this.toolbar = toolbarView;
        if (toolbarView == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }

        this.setupToolbar(toolbarView);

        // The header goes first, at adapter position 0, followed by the app rows. The rows are
        // copied into a new list, so later changes to the shared CpuCoolerState list do not alter
        // the adapter's list.
        final ArrayList<BaseSection<?>> items = new ArrayList<>();
        items.add(new CpuHeaderItem());
        final CpuCoolerState repository = CpuCoolerState.INSTANCE;
        items.addAll(new ArrayList<CpuAppItem>(CpuCoolerState.items));
        this.adapter = new ItemAdapter<>(items, null);

        final View recycler = this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recycler, StringDecryptor.decrypt(""));
        final RecyclerView recyclerView = (RecyclerView) recycler;
        this.recyclerView = recyclerView;

        final RecyclerView recycler2 = this.recyclerView;
        if (recycler2 == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        final ItemAdapter<BaseSection<?>> itemAdapter = this.adapter;
        if (itemAdapter == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        recycler2.setAdapter(itemAdapter);

        final RecyclerView recycler3 = this.recyclerView;
        if (recycler3 == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        // The 1 selects vertical orientation, not reversed.
        recycler3.setLayoutManager(new LinearLayoutManager(this, 1, false));

        final View bottom = this.findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNullExpressionValue(bottom, StringDecryptor.decrypt(""));
        final BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) bottom;
        this.bottomButtonLayout = bottomButtonLayout;

        final BottomButtonLayout bottomLayout = this.bottomButtonLayout;
        if (bottomLayout == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        // The button starts positive, and the checked-count listener registered below updates it
        // afterwards.
        bottomLayout.setPositive(true);

        final BottomButtonLayout bottomLayout2 = this.bottomButtonLayout;
        if (bottomLayout2 == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        final FlashButton flashButton = bottomLayout2.getFlashButton();
        flashButton.setText(this.getString(R.string.cpu_cooler_action_title));
        // The button flashes a fixed 5 repeats to draw attention.
        flashButton.setRepeatCount(5);
        flashButton.startFlash();
        flashButton.setOnClickListener(view -> CpuDetailActivity.onFlashButtonClick(this, view));

        final CpuCoolerState repository2 = CpuCoolerState.INSTANCE;

        // Enables the action button only while at least one app is checked
        final class PositiveStateListener extends Lambda implements Function1 {

            @Override
            public Object invoke(final Object value) {

                // The count arrives boxed as a Number. For example, 0 turns the button
                // non-positive and 3 turns it positive.
                final int checkedCount = ((Number) value).intValue();
                final BottomButtonLayout layout = CpuDetailActivity.this.bottomButtonLayout;
                if (layout == null) {

                    Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

                    throw null;
                }
                layout.setPositive(checkedCount > 0);

                return Unit.INSTANCE;
            }

            public PositiveStateListener() {

                super(1);
            }

        }

        final PositiveStateListener listener = new PositiveStateListener();
        Preconditions.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        // The listener is stored in a single static slot, so it replaces any listener an earlier
        // screen registered.
        CpuCoolerState.onCheckedCountChanged = listener;

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onFlashButtonClick(final CpuDetailActivity activity, final View view) {

        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));

        // Starting the exit animation also launches the background clean, so a click commits to
        // cooling.
        activity.startExitAnimation();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public boolean isDialogShowing() {

        // This flag backs the DialogHost contract used by CommonUtils.Helper for the exit dialog.
        return this.positive;
    }

    @Override
    public void setDialogShowing(final boolean positive) {

        this.positive = positive;
    }

    public boolean positive;

    @Override
    public void onStop() {

        super.onStop();

        // Any open dialog is dismissed through this host when the activity stops.
        CommonUtils.Helper.dismissDialog(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The toolbar's up arrow goes to the same confirmation as the back key instead of closing
        // the screen.
        if (item.getItemId() == android.R.id.home) {

            this.showExitConfirm();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        this.showExitConfirm();
    }

    /**
     * The dialog's confirm callback, ExitAction, runs startExitAnimation only when the bottom
     * layout's positive flag is set. Otherwise it returns without further effect, and the activity
     * stays open either way.
     */
    public final void showExitConfirm() {

        final class ExitAction extends Lambda implements Function0 {

            @Override
            public Object invoke() {

                final CpuDetailActivity activity = CpuDetailActivity.this;
                final BottomButtonLayout layout = activity.bottomButtonLayout;
                if (layout == null) {

                    Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

                    throw null;
                }
                if (layout.positive) {

                    activity.startExitAnimation();
                }

                return Unit.INSTANCE;
            }

            public ExitAction() {

                super(0);
            }

        }

        CommonUtils.Helper.showDialog(this, this, new DialogConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new ExitAction()));
    }

    /**
     * The button is hidden and the list is scrolled to the top so that positions from 0 upward are
     * laid out for the row slide-out. The app bar is expanded without animation, so the colour
     * fade covers a fully shown bar.
     */
    public final void startExitAnimation() {

        final BottomButtonLayout bottomLayout = this.bottomButtonLayout;
        if (bottomLayout == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        bottomLayout.setVisibility(View.GONE);
        final RecyclerView recycler = this.recyclerView;
        if (recycler == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        final RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        // With no layout manager there is no scroll, and animateEntrance later skips the row
        // animation because it receives null.
        if (layoutManager != null) {

            layoutManager.scrollToPosition(0);
        }
        final AppBarLayout appbarLayout = this.findViewById(R.id.appbar_layout);
        appbarLayout.setExpanded(true, false);

        // The 500 ms delay lets the scroll and the app bar expansion settle before rows are
        // located by position.
        this.handler.postDelayed(() -> CpuDetailActivity.animateEntrance(this, layoutManager, appbarLayout), 500L);

        // The clean runs on a plain thread in parallel with the animations. It reads only static
        // CpuCoolerState data, not the activity.
        new Thread(CpuDetailActivity::preloadCpuItems).start();
    }

    /**
     * Maps each item key to its app, then resolves every checked key through that map. If several
     * items share a key, the last one wins. A checked key with no matching item fails checkNotNull
     * while the list is being built, which happens before any clean call runs.
     */
    public static final void preloadCpuItems() {

        final CpuCoolerState repository = CpuCoolerState.INSTANCE;
        final ArrayList<NamedIdList> apps = new ArrayList<>();
        final HashMap<String, NamedIdList> appMap = new HashMap<>();

        for (final CpuAppItem item : CpuCoolerState.items) {

            appMap.put(item.key, item.app);
        }

        for (final String key : CpuCoolerState.checkedKeys) {

            final NamedIdList app = appMap.get(key);
            Preconditions.checkNotNull(app);
            apps.add(app);
        }

        for (final NamedIdList app : apps) {

            // Each resolved app is passed to BoostRepository.clean in checked-key order.
            BoostRepository.clean(app);
        }
    }

    public static final void animateEntrance(final CpuDetailActivity activity, final RecyclerView.LayoutManager layoutManager, final AppBarLayout appbarLayout) {

        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));

        // The fade goes from the primary red top colour to the primary green top colour.
        final int startColor = PermissionChecker2.getColor(activity, R.color.primary_red_top);
        final int endColor = PermissionChecker2.getColor(activity, R.color.primary_green_top);
        final ValueAnimator animator = activity.colorAnimator;
        animator.setDuration(1000L);
        // Each frame repaints the root, the toolbar and the app bar with the interpolated colour.
        animator.addUpdateListener(animation -> CpuDetailActivity.updateBackgroundColor(activity, startColor, endColor, appbarLayout, animation));
        // The list and the bottom layout are not repainted per frame. They jump to the final green
        // only when the fade ends.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(final Animator value) {

                final ViewGroup recyclerView1 = activity.recyclerView;
                if (recyclerView1 == null) {

                    Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

                    throw null;
                }
                recyclerView1.setBackgroundColor(endColor);
                final FrameLayout bottomButtonLayout1 = activity.bottomButtonLayout;
                if (bottomButtonLayout1 == null) {

                    Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

                    throw null;
                }
                bottomButtonLayout1.setBackgroundColor(endColor);
            }

        });
        animator.start();

        final RecyclerView.LayoutManager recyclerLayoutManager = layoutManager;
        if (recyclerLayoutManager != null) {

            int index = 0;
            View view;
            long startDelay = 0L;

            // Slide every visible row out to the left, staggered
            while (true) {

                // The loop stops at the first position with no view. That is either the end of the
                // data or the first row not currently laid out.
                view = recyclerLayoutManager.findViewByPosition(index);
                if (view == null) {

                    break;
                }

                // Rows further down get shorter durations, clamped at 100 ms. Index 0 gives 600, 1
                // gives 460, 2 gives 320, 3 gives 180, and 4 gives 40, which is raised to 100.
                final long baseDelay = 600L - index * 140L;
                final ViewAnimator viewAnimator = ViewCompatHelper.animate(view);
                // Moving left by the row's full width takes it completely off screen.
                viewAnimator.translationX2(-(float) view.getWidth());

                final long duration = baseDelay > 100L ? baseDelay : 100L;

                viewAnimator.setDuration2(duration);
                viewAnimator.setStartDelay2(startDelay);
                viewAnimator.setInterpolator2(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                viewAnimator.start2();

                // The index increments before the test, so the first two gaps are 180 ms and later
                // gaps are 80 ms. This makes the start delays 0, 180, 360, 440, 520 and so on.
                startDelay += ++index >= 3 ? 80 : 180;
            }
        }

        Analytics.logEvent(StringDecryptor.decrypt(""), null);

        // The done page opens 760 ms after this method starts, which is 1260 ms after
        // startExitAnimation posted it.
        activity.handler.postDelayed(() -> CpuDetailActivity.openDonePage(activity), 760L);
    }

    public static final void openDonePage(final CpuDetailActivity activity) {

        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        // The finishing check covers the case where the user left during the delay, so no result
        // page is started for a closing screen.
        if (!activity.isFinishing()) {

            final DonePageUtils.DoneParam params = new DonePageUtils.DoneParam();
            final String toolbarTitle = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNullExpressionValue(toolbarTitle, StringDecryptor.decrypt(""));
            params.setTitle(toolbarTitle);
            final String content = activity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkNotNullExpressionValue(content, StringDecryptor.decrypt(""));
            params.setDescription(content);

            // IntRange is inclusive, so the displayed degree is a random integer from 1 to 5.
            final IntRange range = new IntRange(1, 5);
            final Random random = Random.Default;
            Preconditions.checkNotNullParameter(range, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(random, StringDecryptor.decrypt(""));
            final int resultValue;
            try {

                resultValue = RangesKt.random(range, random);
            } catch (final IllegalArgumentException exception) {

                throw new NoSuchElementException(exception.getMessage());
            }
            params.degree = resultValue;

            DonePageUtils.INSTANCE.startPreActivity(activity, params, StringDecryptor.decrypt(""));
            activity.finish();

            // The cool time is recorded only after the result page has been started.
            CpuCoolerUtils.setLastCoolTime(System.currentTimeMillis());

            final Intent intent = new Intent(StringDecryptor.decrypt(""));
            // Setting the package limits the broadcast to receivers in this app.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    public static final void updateBackgroundColor(final CpuDetailActivity receiver, final int startColor, final int endColor, final AppBarLayout appbarLayout, final ValueAnimator animator) {

        Preconditions.checkNotNullParameter(receiver, StringDecryptor.decrypt(""));

        // A fraction of 0 gives startColor, 1 gives endColor, and 0.5 gives each ARGB channel
        // halfway between the two. The result is boxed, so it is null-checked before unboxing.
        final Object object = receiver.argbEvaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        if (object == null) {

            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        final int color = (Integer) object;
        final ViewGroup rootView1 = receiver.rootView;
        if (rootView1 == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        rootView1.setBackgroundColor(color);
        final ViewGroup toolbar1 = receiver.toolbar;
        if (toolbar1 == null) {

            Preconditions.throwUninitializedPropertyAccess(StringDecryptor.decrypt(""));

            throw null;
        }
        toolbar1.setBackgroundColor(color);
        appbarLayout.setBackgroundColor(color);
    }

}
