/*
 * Runs the app's four-tab home screen and its ad-gated exit flow. onCreate builds four pages in a
 * ViewPager, with a custom TabLayout view for each tab, and then hands the launch intent to
 * handleIntent. handleIntent either shows a rate-limited launch ad, logs events for tracked
 * actions, forwards a first launch to EnterActivity, or passes the intent to IntentActionRouter.
 * Back presses run in two stages: the first press may show a rate-limited exit ad or a toast, and
 * the second shows an interstitial or a white fade overlay before the activity finishes. Both ad
 * limits keep their counters and timestamps in a KeyValueStore between launches.
 */
package com.oh.app.hymain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdScene;
import com.lorvono.landroids.acts.support.AdViewHolder;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AnalyticsHolder;
import com.lorvono.landroids.acts.support.Base64Codec;
import com.lorvono.landroids.acts.support.ExitAd;
import com.lorvono.landroids.acts.support.ExitAdConfig;
import com.lorvono.landroids.acts.support.HomeIconView;
import com.lorvono.landroids.acts.support.HomeInitializer;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.IntentActionRouter;
import com.lorvono.landroids.acts.support.IntentLaunchConfig;
import com.lorvono.landroids.acts.support.InterstitialAdListener;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.LaunchAd;
import com.lorvono.landroids.acts.support.MainBoxFragment;
import com.lorvono.landroids.acts.support.MainHomeFragment;
import com.lorvono.landroids.acts.support.MainPagerAdapter;
import com.lorvono.landroids.acts.support.NoOpAdListener;
import com.lorvono.landroids.acts.support.PathIconView;
import com.lorvono.landroids.acts.support.ProfileFragment;
import com.lorvono.landroids.acts.support.ScaledPathIcon;
import com.lorvono.landroids.acts.support.ShareTextBuilder;
import com.lorvono.landroids.acts.support.SplashAdContent;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.Strings;
import com.lorvono.landroids.acts.support.TabItemView;
import com.lorvono.landroids.acts.support.TabPageChangeListener;
import com.lorvono.landroids.acts.support.ToolsFragment;
import com.google.android.material.tabs.TabLayout;
import com.oh.ad.core.OhAds;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.ddfirst.EnterActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Several fields work together as back-press state. exiting, once set, blocks all later back
 * presses. backPressedOnce arms the second stage for two seconds. animationStarted makes the
 * overlay run only once. interstitialAd is held so that onDestroy can release it.
 */
public final class MainActivity extends HostActivity {

    /**
     * Boolean extra read in onCreate into fromEnterActivity; a missing extra counts as false.
     */
    public static final String intentExtraKey = Strings.decrypt("");

    public ConstraintLayout constraintLayout;
    /**
     * Keys 0 to 3 are filled in onCreate in tab order (home, box, tools, profile), reusing
     * fragments the FragmentManager restored by tag.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * Kept so that the second back press can cancel the hint toast while it is still on screen.
     */
    public Toast backToast;
    /**
     * Set when the first stage falls through to the toast, and cleared by a delayed post two
     * seconds later.
     */
    public boolean backPressedOnce;
    public boolean exiting;
    /**
     * Guards showFadeOverlay so a repeated call cannot stack a second overlay or schedule a second
     * finish.
     */
    public boolean animationStarted;

    /**
     * Also used in showFadeOverlay to find and remove the dim overlay that onCreate added.
     */
    public StatusBarHelper windowHelper;
    /**
     * Created during instance construction, which happens on the main thread, so posted resets and
     * finishes run on the UI thread.
     */
    public final Handler handler = new Handler();
    public OhInterstitialAd interstitialAd;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * When false, the first handleIntent call forwards the intent to EnterActivity instead of
     * routing it here.
     */
    public boolean fromEnterActivity;

    @Override
    public void onBackPressed() {
        // 如果是退出状态，一概屏蔽
        if (exiting) {
            return;
        }
        // Back 按钮有两段式的操作
        // 第一次按下时尝试展示退出广告，否则提示 Toast；第二次按下时展示插屏广告或退出
        if (backPressedOnce) {
            // 清理要显示的 Toast
            if (backToast != null) {
                backToast.cancel();
            }
            // Set before any ad is requested, so back presses made while the interstitial or fade
            // overlay is showing are ignored.
            exiting = true;

            if (ShareTextBuilder.canShowAd(true, Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                    AdScene.INSTANCE.current(), Strings.decrypt(""), Strings.decrypt(""))) {
                // The holder is filled before the listener is built, so the listener reports
                // against whichever analytics object, primary or fallback, was used for the fetch
                // that succeeded.
                final AnalyticsHolder<AdAnalytics> analyticsHolder = new AnalyticsHolder<>();
                final AdAnalytics primaryAnalytics = new AdAnalytics(Strings.decrypt(""), Strings.decrypt(""));
                analyticsHolder.value = primaryAnalytics;
                primaryAnalytics.reportLoad();

                // 优先 Fetch 第一个广告位
                List<OhInterstitialAd> interstitialAds = OhInterstitialAdManager.INSTANCE.fetch(Strings.decrypt(""), 1);
                if (interstitialAds.isEmpty()) {
                    // 没有的话再 Fetch 备用广告位
                    AdAnalytics fallbackAnalytics = new AdAnalytics(Strings.decrypt(""), Strings.decrypt(""));
                    analyticsHolder.value = fallbackAnalytics;
                    fallbackAnalytics.reportLoad();
                    interstitialAds = OhInterstitialAdManager.INSTANCE.fetch(Strings.decrypt(""), 1);
                }
                // Both placements returned nothing, so the exit falls back to the white overlay,
                // which finishes the activity about 1.8 seconds later.
                if (interstitialAds.isEmpty()) {
                    showFadeOverlay();
                } else {
                    // Stored in the field, not a local, so that onDestroy can release it.
                    interstitialAd = interstitialAds.get(0);
                    if (interstitialAd != null) {
                        interstitialAd.setInterstitialAdListener(new InterstitialAdListener(analyticsHolder, this));
                    }
                    if (interstitialAd != null) {
                        interstitialAd.show(this);
                    }
                }
            } else {
                showFadeOverlay();
            }

        } else {
            // 退出广告 4 小时内不重复展示，且每天最多展示 2 次
            long lastShowTime = ExitAdConfig.store.getLong(ExitAdConfig.KEY_LAST_SHOW_TIME, 0L);
            boolean canShow;
            // 14,400,000 ms is 4 hours. With the default lastShowTime of 0, the gap is always
            // larger than this and the dates differ, so the count is reset and the ad is allowed.
            // Example: shown at 09:00 and pressed at 12:00 gives 3 hours, which is blocked. The
            // same day at 14:00 with a count of 2 is blocked; with a count of 1 it is allowed.
            if (System.currentTimeMillis() - lastShowTime > 14400000L) {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(currentTimeMillis);
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastShowTime);
                // Dates are compared in the device's default time zone, so a show at 23:00 and a
                // press at 03:30 the next day is blocked by the 4-hour rule before this check is
                // reached.
                if (!(now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                        && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH))) {
                    // 新的一天，重置展示次数
                    ExitAdConfig.store.putInt(ExitAdConfig.KEY_SHOW_COUNT, 0);
                    canShow = true;
                } else if (ExitAdConfig.store.getInt(ExitAdConfig.KEY_SHOW_COUNT, 0) >= 2) {
                    Strings.decrypt("");
                    canShow = false;
                } else {
                    canShow = true;
                }
            } else {
                Strings.decrypt("");
                canShow = false;
            }

            boolean shown;
            if (!canShow) {
                Strings.decrypt("");
                shown = false;
            } else {
                // The picker may return null, and then the press falls through to the toast as if
                // the limit had been hit.
                ExitAd exitAd = ExitAdConfig.adPicker.pick();
                String pickMessage = Strings.decrypt("") + (exitAd == null ? null : exitAd.getName());
                if (exitAd != null) {
                    exitAd.show(this);
                    Strings.decrypt("");
                    KeyValueStore store = ExitAdConfig.store;
                    String countKey = ExitAdConfig.KEY_SHOW_COUNT;
                    // The count and the timestamp written here are what the checks above read on
                    // the next first-stage press.
                    store.putInt(countKey, store.getInt(countKey, 0) + 1);
                    ExitAdConfig.store.putLong(ExitAdConfig.KEY_LAST_SHOW_TIME, System.currentTimeMillis());
                    if ("".length() > 0) {
                        String eventName = Strings.decrypt("") + exitAd.getKey() + Strings.decrypt("");
                        String[] params = new String[2];
                        params[0] = Strings.decrypt("");
                        params[1] = "";
                        Analytics.logEvent(eventName, params);
                    } else {
                        Analytics.logEvent(Strings.decrypt("") + exitAd.getKey() + Strings.decrypt(""), null);
                    }
                    shown = true;
                } else {
                    shown = false;
                }
            }
            // After an exit ad, backPressedOnce stays false, so the next press starts the first
            // stage again instead of exiting.
            if (shown) {
                return;
            }

            backPressedOnce = true;

            backToast = Toast.makeText(this, R.string.main_back_tip, Toast.LENGTH_SHORT);
            if (backToast != null) {
                backToast.show();
            }
            // 2 秒后重置返回状态
            handler.postDelayed(() -> resetBackPressed(this), 2000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        fromEnterActivity = intent == null ? false : intent.getBooleanExtra(intentExtraKey, false);

        // 获取到 Window 的辅助类
        StatusBarHelper statusHelper = StatusBarHelper.from(this);
        statusHelper.makeStatusBarTransparent();
        statusHelper.addDimOverlay();
        windowHelper = statusHelper;

        final View layoutView = findViewById(R.id.constraint_layout);
        constraintLayout = (ConstraintLayout) layoutView;

        // 初始化 ViewPager 和 TabLayout
        View pagerView = findViewById(R.id.view_pager);
        viewPager = (ViewPager) pagerView;
        View tabView = findViewById(R.id.tab_layout);
        tabLayout = (TabLayout) tabView;

        // 重建时复用 FragmentManager 中已有的 Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager already holds these fragments under
        // their tags. Reusing them avoids a second, detached instance for each page.
        MainHomeFragment homeFragment = ((MainHomeFragment) fragmentManager.findFragmentByTag(Strings.decrypt("")));
        fragments.put(0, homeFragment == null ? new MainHomeFragment() : homeFragment);

        MainBoxFragment boxFragment = ((MainBoxFragment) fragmentManager.findFragmentByTag(Strings.decrypt("")));
        fragments.put(1, boxFragment == null ? new MainBoxFragment() : boxFragment);

        ToolsFragment toolsFragment = ((ToolsFragment) fragmentManager.findFragmentByTag(Strings.decrypt("")));
        fragments.put(2, toolsFragment == null ? new ToolsFragment() : toolsFragment);

        ProfileFragment profileFragment = ((ProfileFragment) fragmentManager.findFragmentByTag(Strings.decrypt("")));
        fragments.put(3, profileFragment == null ? new ProfileFragment() : profileFragment);

        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(fragmentManager, this);
        viewPager.setAdapter(mainPagerAdapter);
        // A limit of 4 on each side keeps all four pages alive, so switching tabs never destroys a
        // page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // setupWithViewPager creates one tab per adapter page, so tabCount follows the adapter and
        // the custom views must be set after this call.
        tabLayout.setupWithViewPager(viewPager);

        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i += 1) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TabItemView tabItemView = new TabItemView(this, null, 0, 6);
                // Only tab 0 starts selected, to match the ViewPager's initial page. A tab with an
                // index above 3 would get a TabItemView with no icon or title.
                if (i != 0) {
                    if (i == 1) {
                        tabItemView.setTabIconView(new PathIconView(this, null, 0, 6));
                        tabItemView.setTitle(getString(R.string.main_tab_news_box));
                        tabItemView.setUserSelected(false);
                    } else if (i == 2) {
                        tabItemView.setSelectImage(R.drawable.main_tools1_select);
                        tabItemView.setUnselectImage(R.drawable.main_tools1_unselect);
                        tabItemView.setTitle(Strings.decrypt(""));
                        tabItemView.setUserSelected(false);
                    } else if (i == 3) {
                        tabItemView.setTabIconView(new ScaledPathIcon(this, null, 0, 6));
                        tabItemView.setTitle(getString(R.string.main_tab_profile_title));
                        tabItemView.setUserSelected(false);
                    }
                } else {
                    tabItemView.setTabIconView(new HomeIconView(this, null, 0, 6));
                    tabItemView.setTitle(getString(R.string.main_tab_home_title));
                    tabItemView.setUserSelected(true);
                }
                tab.setCustomView(tabItemView);
            }
        }
        // true marks this as the activity's first entry, which allows forwarding to EnterActivity;
        // onNewIntent passes false.
        handleIntent(getIntent(), true);

        OhAds.INSTANCE.setActivity(this);
        Analytics.logEvent(Strings.decrypt(""), new String[]{Strings.decrypt(""), Base64Codec.LineSplitter.encodeIntent(getIntent())});
        new HomeInitializer(this);
    }

    public final void handleIntent(Intent intent, boolean firstEnter) {
        if (intent == null) {
            return;
        }

        // 没有携带来源的 Intent：按频次规则尝试展示启动广告
        if (TextUtils.isEmpty(intent.getStringExtra(Strings.decrypt("")))) {
            Strings.decrypt("");
            KeyValueStore store = IntentLaunchConfig.store;
            String launchCountKey = IntentLaunchConfig.KEY_LAUNCH_COUNT;
            int launchCount = store.getInt(launchCountKey, 0);
            boolean canShow = true;
            // The counter is raised before it is read, so the very first launch reads 1 and is
            // skipped by the > 1 test; every later launch is checked.
            store.putInt(launchCountKey, launchCount + 1);

            // 首次启动不展示；之后 4 小时内不重复展示，且每天最多展示 2 次
            if (IntentLaunchConfig.store.getInt(IntentLaunchConfig.KEY_LAUNCH_COUNT, 0) > 1) {
                long lastShowTime = IntentLaunchConfig.store.getLong(IntentLaunchConfig.KEY_LAST_SHOW_TIME, 0L);
                // Same 4-hour window as the exit ad. On a new day the show count is reset and
                // canShow stays true; on the same day, 2 shows block further ads.
                if (System.currentTimeMillis() - lastShowTime <= 14400000L) {
                    Strings.decrypt("");
                    canShow = false;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(currentTimeMillis);
                    Calendar last = Calendar.getInstance();
                    last.setTimeInMillis(lastShowTime);
                    if (!(now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                            && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                            && now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH))) {
                        // 新的一天，重置展示次数
                        IntentLaunchConfig.store.putInt(IntentLaunchConfig.KEY_SHOW_COUNT, 0);
                    } else if (IntentLaunchConfig.store.getInt(IntentLaunchConfig.KEY_SHOW_COUNT, 0) >= 2) {
                        Strings.decrypt("");
                        canShow = false;
                    }
                }
                if (canShow) {
                    LaunchAd launchAd = IntentLaunchConfig.adPicker.pick();
                    String pickMessage = Strings.decrypt("") + (launchAd == null ? null : launchAd.getName());
                    // With no ad to show, the method returns without updating the show count or
                    // the timestamp.
                    if (launchAd == null) {
                        return;
                    }
                    launchAd.show(this, new NoOpAdListener());
                    KeyValueStore showStore = IntentLaunchConfig.store;
                    String showCountKey = IntentLaunchConfig.KEY_SHOW_COUNT;
                    // Counters are updated only after show is called, so a failed pick does not
                    // use up the daily allowance.
                    showStore.putInt(showCountKey, showStore.getInt(showCountKey, 0) + 1);
                    IntentLaunchConfig.store.putLong(IntentLaunchConfig.KEY_LAST_SHOW_TIME, System.currentTimeMillis());
                    Analytics.logEvent(Strings.decrypt("") + launchAd.getKey() + Strings.decrypt(""), null);
                }
            }
            Strings.decrypt("");
            return;
        }

        // 特定来源的 Intent 按 action 上报事件
        if (Objects.equals(Strings.decrypt(""), Base64Codec.LineSplitter.encodeIntent(intent))) {
            String action = intent.getStringExtra(Strings.decrypt(""));
            if (action != null) {
                // Switching on hashCode and then calling equals guards against hash collisions; an
                // action that matches no case is ignored.
                switch (action.hashCode()) {
                    case -1537940312:
                        if (action.equals(Strings.decrypt(""))) {
                            Analytics.logEvent(Strings.decrypt(""), null);
                        }
                        break;
                    case -1235216638:
                        if (action.equals(Strings.decrypt(""))) {
                            Analytics.logEvent(Strings.decrypt(""), null);
                        }
                        break;
                    case -887595327:
                        if (action.equals(Strings.decrypt(""))) {
                            Analytics.logEvent(Strings.decrypt(""), null);
                        }
                        break;
                    case -431309474:
                        if (action.equals(Strings.decrypt(""))) {
                            Analytics.logEvent(Strings.decrypt(""), null);
                        }
                        break;
                    case -95324997:
                        if (action.equals(Strings.decrypt(""))) {
                            Analytics.logEvent(Strings.decrypt(""), null);
                        }
                        break;
                    case 56081416:
                        if (action.equals(Strings.decrypt(""))) {
                            Analytics.logEvent(Strings.decrypt(""), null);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Only the first entry that did not come from EnterActivity is forwarded, with the
        // original intent attached as an extra. The return skips the router here, and
        // overridePendingTransition(0, 0) suppresses the transition animation.
        if (!fromEnterActivity && firstEnter) {
            Intent enterIntent = new Intent(this, EnterActivity.class);
            enterIntent.putExtra(Strings.decrypt(""), intent);
            enterIntent.putExtra(Strings.decrypt(""), Strings.decrypt(""));
            enterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(enterIntent);
            overridePendingTransition(0, 0);
            return;
        }
        // Reached for new intents, and for first entries when the activity was started by
        // EnterActivity.
        IntentActionRouter.handleIntent(this, intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showFadeOverlay() {
        if (animationStarted) {
            return;
        }

        animationStarted = true;
        long duration = 200L;
        // The white view consumes every touch through consumeTouch, so the pages underneath cannot
        // be used while the activity fades out.
        final View shadowView = new View(this);
        shadowView.setBackgroundColor(Color.WHITE);
        shadowView.setOnTouchListener(MainActivity::consumeTouch);

        // A size of 0 with all four edges constrained to the parent (id 0) makes the view fill the
        // ConstraintLayout.
        ConstraintLayout.LayoutParams shadowParams = new ConstraintLayout.LayoutParams(0, 0);
        shadowParams.topToTop = 0;
        shadowParams.bottomToBottom = 0;
        shadowParams.startToStart = 0;
        shadowParams.endToEnd = 0;
        ConstraintLayout constraintLayout = this.constraintLayout;
        constraintLayout.addView(shadowView, shadowParams);

        // 浮层
        final AdViewHolder entry = new AdViewHolder(this, new SplashAdContent());
        View contentView = entry.container.view;
        // A SurfaceView normally draws behind the window. A transparent format with Z-order on top
        // lets it appear above the white view.
        if (contentView instanceof SurfaceView) {
            final SurfaceView surface = (SurfaceView) contentView;
            surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            surface.setZOrderOnTop(true);
        }
        final View entryView = entry.container.view;

        // -2 is WRAP_CONTENT. The view is centred horizontally, and a vertical bias of 0.4 places
        // it slightly above the middle.
        ConstraintLayout.LayoutParams entryParams = new ConstraintLayout.LayoutParams(-2, -2);
        entryParams.topToTop = 0;
        entryParams.bottomToBottom = 0;
        entryParams.startToStart = 0;
        entryParams.endToEnd = 0;
        entryParams.verticalBias = 0.4F;
        ConstraintLayout constraintLayout3 = this.constraintLayout;
        constraintLayout3.addView(entryView, entryParams);

        // Both views start fully transparent and fade in over 200 ms.
        shadowView.setAlpha(0.0F);
        entryView.setAlpha(0.0F);

        // 移除状态栏遮罩
        StatusBarHelper helper = windowHelper;
        // The dim overlay from onCreate is removed so that it does not tint the white fade.
        ViewGroup viewGroup = helper.activity.findViewById(android.R.id.content);
        if (viewGroup != null) {
            View overlay = viewGroup.findViewWithTag(StatusBarHelper.DIM_TAG);
            if (overlay != null) {
                viewGroup.removeView(overlay);
            }
        }

        ViewCompat.animate(shadowView).alpha(1.0F).setDuration(duration).start();
        ViewCompat.animate(entryView).alpha(1.0F).setDuration(duration).start();

        // 200 × 4 + 1000 = 1800 ms after the fade starts, the activity finishes.
        handler.postDelayed(() -> finishActivity(this), duration * 4 + 1000L);
    }

    public static final void startOverlay(MainActivity activity) {
        activity.showFadeOverlay();
    }

    public static final void resetBackPressed(MainActivity activity) {
        activity.backPressedOnce = false;
    }

    /**
     * Returning true marks every touch as handled, so it never reaches views below.
     */
    public static final boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static final void finishActivity(MainActivity activity) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // OhInterstitialAd is assigned to AdItem here, so release is called through that type. The
        // field is then cleared so the ad is not released twice.
        AdItem adItem = interstitialAd;
        if (adItem != null) {
            adItem.release();
        }
        interstitialAd = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // false ensures that intents delivered to an existing instance are never forwarded to
        // EnterActivity.
        handleIntent(intent, false);
    }
}
