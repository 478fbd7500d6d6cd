/*
 * Completion page shown after a task. It builds a header from a DoneParam, mounts an express ad
 * view handed over through the static pendingAdView, and slides the content in the first time
 * window focus changes. A native-ad view factory lays out the ad content. Clicks and shows are
 * routed to one of two AdAnalytics trackers by comparing the ad's placement name with the primary
 * tracker's placement. On destroy the ad view is released and a native ad preload is requested.
 */
package com.oh.app.mmodxules.donepage;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.AdAnalyticsFactory;
import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.LambdaBase;
import com.lorvono.landroids.acts.support.NetSpeedHeaderView;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ScreenMetricsCache;
import com.lorvono.landroids.acts.support.SizeHeaderView;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.Strings;
import com.lorvono.landroids.acts.support.TimeHeaderView;
import com.lorvono.landroids.acts.support.ViewAnimator;
import com.lorvono.landroids.acts.support.ViewCompatHelper;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.ad.core.nativead.OhNativeAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;

public final class DonePageAdActivity extends HostActivity {
    /**
     * Supplies the express ad view with native ad views. Each invoke inflates done_page_ad_layout
     * through a ViewBinder that maps title, body, icon, primary media, action button and choice
     * container to their ids.
     */
    public final class NativeAdViewFactory extends LambdaBase implements Function0<OhNativeAdView> {
        @Override
        public OhNativeAdView invoke() {
            OhNativeAdView.ViewBinder binder = new OhNativeAdView.ViewBinder(R.layout.done_page_ad_layout);
            binder.titleViewId = R.id.title_label;
            binder.bodyViewId = R.id.subtitle_label;
            binder.iconViewId = R.id.ad_icon_view;
            binder.primaryViewId = R.id.ad_primary_view;
            binder.actionViewId = R.id.flash_button;
            binder.choiceViewId = R.id.ad_choice_container;
            OhNativeAdView view = new OhNativeAdView(DonePageAdActivity.this, binder);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the native ad view fills its parent in
            // both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return view;
        }

        public NativeAdViewFactory() {
            super(0);
        }
    }

    /**
     * Never null once onCreate has run past the extra lookup, because a default DoneParam replaces
     * a missing extra.
     */
    public DonePageUtils.DoneParam doneParam;
    public String sourceTag = "";
    public OhExpressAdView adView;
    public ViewGroup contentContainer;
    public ViewGroup headerContainer;
    public ViewGroup adContainer;
    /**
     * Guards the entrance animation so that it runs only on the first window focus change, even
     * though focus changes many times.
     */
    public boolean hasAnimated;
    public AdAnalytics primaryAnalytics;
    public AdAnalytics secondaryAnalytics;
    /**
     * Static hand-off slot for an ad view. onCreate takes the value and immediately clears the
     * slot, so only one page instance ends up holding a given view.
     */
    public static OhExpressAdView pendingAdView;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_done_page_ad);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        View viewRaw = findViewById(R.id.toolbar);
        Preconditions.checkNotNull(viewRaw, Strings.decrypt(""));
        Toolbar toolbar = (Toolbar) viewRaw;
        setToolbar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // Both trackers are built from the same intent and told apart only by the second argument.
        // Each stays null when there is no intent, and the ad callbacks then skip reporting.
        this.primaryAnalytics =
                intent == null ? null : AdAnalyticsFactory.create(intent, 1);
        Intent intent2 = getIntent();
        this.secondaryAnalytics =
                intent2 == null ? null : AdAnalyticsFactory.create(intent2, 2);

        View viewRaw2 = findViewById(R.id.content_container);
        Preconditions.checkNotNull(viewRaw2, Strings.decrypt(""));
        ViewGroup viewGroup = (ViewGroup) viewRaw2;
        this.contentContainer = viewGroup;


        View viewRaw3 = findViewById(R.id.header_container);
        Preconditions.checkNotNull(viewRaw3, Strings.decrypt(""));
        ViewGroup viewGroup2 = (ViewGroup) viewRaw3;
        this.headerContainer = viewGroup2;

        View viewRaw4 = findViewById(R.id.ad_container);
        Preconditions.checkNotNull(viewRaw4, Strings.decrypt(""));
        ViewGroup viewGroup3 = (ViewGroup) viewRaw4;
        this.adContainer = viewGroup3;

        DonePageUtils.DoneParam passedParam = (DonePageUtils.DoneParam) getIntent().getParcelableExtra(Strings.decrypt(""));
        this.doneParam = passedParam == null ? new DonePageUtils.DoneParam() : passedParam;

        String stringExtra = getIntent().getStringExtra(Strings.decrypt(""));
        this.sourceTag = stringExtra == null ? "" : stringExtra;

        ViewGroup viewGroup4 = null;
        if (this.doneParam == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
            throw null;
        }
        toolbar.setTitle(this.doneParam.title);

        if (this.contentContainer == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
            throw null;
        }
        // The content starts invisible and pushed down. onWindowFocusChanged later animates it to
        // full opacity and zero offset.
        this.contentContainer.setAlpha(0.0f);

        if (this.contentContainer == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
            throw null;
        }
        // The screen density is read once and cached
        if (ScreenMetricsCache.density == null) {
            // The density comes from the application context's display metrics and is cached in a
            // static field, so it is computed once per process.
            ScreenMetricsCache.density = AppEnvironment.INSTANCE.getAppContext().getResources().getDisplayMetrics().density;
        }
        Float density = ScreenMetricsCache.density;
        Preconditions.requireNotNull(density);
        // Converts 44 dp to pixels. With density 3.0 the content starts 132 px below its final
        // position.
        this.contentContainer.setTranslationY(44 * density);
        if (this.doneParam == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
            throw null;
        }

        // The header shows the elapsed time, the network speed or a size summary
        if (doneParam.time > 0) {
            TimeHeaderView timeHeaderView = new TimeHeaderView(this);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            timeHeaderView.setTitle(doneParam.description);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            timeHeaderView.setTime(doneParam.time);
            viewGroup4 = this.headerContainer;
            if (viewGroup4 == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            viewGroup4.addView(timeHeaderView);
        } else if (this.doneParam.netDownloadSpeed > 0) {
            NetSpeedHeaderView netSpeedHeaderView = new NetSpeedHeaderView(this);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            netSpeedHeaderView.setNetDelayTime(doneParam.netDelayTime);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            netSpeedHeaderView.setNetDownloadSpeed(doneParam.netDownloadSpeed);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            netSpeedHeaderView.setNetUploadSpeed(doneParam.netUploadSpeed);
            viewGroup4 = this.headerContainer;
            if (viewGroup4 == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            viewGroup4.addView(netSpeedHeaderView);
        } else {
            // Used when both time and download speed are zero or negative.
            SizeHeaderView defaultHeaderView = new SizeHeaderView(this);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            defaultHeaderView.setSize(doneParam.size);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            defaultHeaderView.setDegree(doneParam.degree);
            if (this.doneParam == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            defaultHeaderView.setDesc(doneParam.description);
            viewGroup4 = this.headerContainer;
            if (viewGroup4 == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            viewGroup4.addView(defaultHeaderView);
        }
        // Takes the handed-over view and clears the static slot, so a later page cannot mount the
        // same view a second time.
        this.adView = pendingAdView;
        pendingAdView = null;
        if (this.adView != null) {
            // The native view creator is installed before the view is attached, so the express ad
            // view already has a creator when it joins the container.
            this.adView.setNativeAdViewCreator(new NativeAdViewFactory());

            viewGroup4 = this.adContainer;
            if (viewGroup4 == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            viewGroup4.addView(this.adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (this.adView != null) {
                adView.setExpressAdViewListener(new OhExpressAdView.ExpressAdViewListener() {
                    @Override
                    public void onAdClicked(OhExpressAdView adView, OhExpressAd ad) {
                        Preconditions.checkParameterNotNull(adView, Strings.decrypt(""));
                        Preconditions.checkParameterNotNull(ad, Strings.decrypt(""));
                        // If the ad's vendor placement name equals the primary tracker's
                        // placement, the click goes to the primary tracker, otherwise to the
                        // secondary one. When the primary tracker is null it compares as null, so
                        // an ad with a non-null placement name goes to the secondary tracker. A
                        // missing chosen tracker means the click is dropped.
                        AdAnalytics reportTo = DonePageAdActivity.this.primaryAnalytics;
                        if (Preconditions.areEqual(reportTo == null ? null : reportTo.placement, ad.getVendorConfig().placementName)) {
                            reportTo = DonePageAdActivity.this.primaryAnalytics;
                            if (reportTo == null) {
                                return;
                            }
                        } else {
                            reportTo = DonePageAdActivity.this.secondaryAnalytics;
                            if (reportTo == null) {
                                return;
                            }
                        }
                        reportTo.reportClick();
                    }

                    @Override
                    public void onAdFirstViewed(OhExpressAdView adView, OhExpressAd ad) {
                        Preconditions.checkParameterNotNull(adView, Strings.decrypt(""));
                        Preconditions.checkParameterNotNull(ad, Strings.decrypt(""));
                        // The first view only logs an analytics event; no tracker is told about a
                        // show here.
                        Analytics.logEvent(Strings.decrypt(""), null);
                    }

                    @Override
                    public void onAdSwitched(OhExpressAdView adView, OhExpressAd ad) {
                        Preconditions.checkParameterNotNull(adView, Strings.decrypt(""));
                        Preconditions.checkParameterNotNull(ad, Strings.decrypt(""));
                        // Each ad switch logs an event and counts as a show on the tracker chosen
                        // by the same placement comparison used for clicks.
                        Analytics.logEvent(Strings.decrypt(""), null);
                        AdAnalytics reportTo = DonePageAdActivity.this.primaryAnalytics;
                        if (Preconditions.areEqual(reportTo != null ? reportTo.placement : null, ad.getVendorConfig().placementName)) {
                            reportTo = DonePageAdActivity.this.primaryAnalytics;
                            if (reportTo == null) {
                                return;
                            }
                        } else {
                            reportTo = DonePageAdActivity.this.secondaryAnalytics;
                            if (reportTo == null) {
                                return;
                            }
                        }
                        reportTo.reportShow();
                    }

                    @Override
                    public void onAdClosed(OhExpressAdView adView, OhExpressAd ad) {
                        Preconditions.checkParameterNotNull(adView, Strings.decrypt(""));
                        Preconditions.checkParameterNotNull(ad, Strings.decrypt(""));
                    }

                    @Override
                    public void onAdFailed(OhExpressAdView adView, OhAdError error) {
                        Preconditions.checkParameterNotNull(adView, Strings.decrypt(""));
                        Preconditions.checkParameterNotNull(error, Strings.decrypt(""));
                    }
                });
            }
        }
        // The close view ends the page the same way as the toolbar's up button.
        findViewById(R.id.close_view).setOnClickListener(view -> closePage(this, view));

        // Logs the page display together with sourceTag, which is empty when the intent had no
        // such extra.
        Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), sourceTag, Strings.decrypt(""), Strings.decrypt(""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change, whether focus was gained or lost.
        if (!this.hasAnimated) {
            this.hasAnimated = true;
            ViewGroup viewGroup = this.contentContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                throw null;
            }
            ViewAnimator viewAnimator = ViewCompatHelper.animate(viewGroup);
            viewAnimator.alpha2(1.0f);
            viewAnimator.translationY2(0.0f);
            // With control points (0,0) and (0.2,1), the curve starts fast and eases into its
            // final position over 160 ms.
            viewAnimator.setInterpolator2(new CubicBezierInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
            viewAnimator.setDuration2(160);
            viewAnimator.start2();
        }
    }

    /**
     * The clicked view is ignored; only the activity is checked and finished.
     */
    public static final void closePage(DonePageAdActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, Strings.decrypt(""));
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is destroyed and the field cleared, so this page keeps no reference to it
        // after destruction.
        OhExpressAdView ohExpressAdView = this.adView;
        if (ohExpressAdView != null) {
            ohExpressAdView.destroy();
        }
        this.adView = null;
        // Asks OhNativeAdManager to preload native ads for a placement once this page goes away.
        OhNativeAdManager.INSTANCE.preload(Strings.decrypt(""), 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the page, and the call still falls through to the superclass
        // handler.
        if (DoneParamBuilder.getMenuItemId("", item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
