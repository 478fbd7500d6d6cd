/*
 * Shows one express ad at a time for a placement and swaps in newly loaded ones. A load runs
 * loadToDisplayAd, then OhExpressAdLoader, then the anonymous listener, then displayAdView, then
 * addExpressAdView. addExpressAdView replaces the child views, either at once or with a slide, and
 * then releases the replaced ad through AdReleaser. expressAdLoader, showingExpressAd and
 * lastDisplayAdTime are the shared state: a non-null loader means a load is in flight, and the
 * last display time plus the config refresh interval gates switching. In auto-switch mode a
 * repeating task is scheduled on refreshHandler while the view is shown; destroy() cancels it and
 * makes later loads release their ads.
 */
package com.oh.ad.core.expressad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.lorvono.landroids.acts.support.AdConfigRegistry;
import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.ExpressAdVisibilityChecker;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.NativeExpressAdImpl;
import com.lorvono.landroids.acts.support.OwnerUpdateTask;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.lorvono.landroids.acts.support.ViewChildIterable;
import com.lorvono.landroids.acts.support.ViewChildIterator;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.config.OhAdConfig;
import com.oh.ad.core.nativead.OhNativeAdView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public final class OhExpressAdView extends ConstraintLayout {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final ViewCompanion Companion = new ViewCompanion(null);
    /**
     * Handed to NativeExpressAdImpl wrappers at display time, so a change affects only ads
     * displayed afterwards.
     */
    public Function0<OhNativeAdView> customLayoutCreator;
    /**
     * Non-null while a load is in flight and cleared only in onAdFinished; while it is set,
     * loadToDisplayAd starts nothing.
     */
    public OhExpressAdLoader expressAdLoader;
    public ExpressAdViewListener expressAdViewListener;
    /**
     * Read only when a load ends without displaying anything; an ad fetched for this placement is
     * then shown as a fallback.
     */
    public String extraPlacement;
    /**
     * Set by destroy() and never cleared; afterwards displayAdView releases each delivered ad
     * instead of showing it.
     */
    public boolean hasCanceled;
    public final Context inContext;
    public boolean isAutoSwitchMode;
    public boolean isCanSwitchAd;
    /**
     * True gives the view a MATCH_PARENT (-1) layout height, false gives WRAP_CONTENT (-2).
     */
    public final boolean isMathHeight;
    public boolean isHaveAnimator;
    /**
     * Wall-clock millis of the last display; zero until then, so the first interval test measures
     * from the epoch.
     */
    public long lastDisplayAdTime;
    public AdConfigRegistry config;
    public final ExpressAdVisibilityChecker refreshHandler;
    /**
     * Placeholder child that ad swaps never remove; new ad views are inserted at index 1, right
     * after it.
     */
    public final View fixView;
    public final String placement;
    /**
     * Ad currently owned by the view; it is released by AdReleaser after the next swap, or by
     * destroy().
     */
    public OhExpressAd showingExpressAd;

    public static final class ViewCompanion {
        public ViewCompanion(ConstructorMarker marker) {
        }
    }

    public interface ExpressAdViewListener {

        void onAdClicked(OhExpressAdView expressAdView, OhExpressAd expressAd);

        void onAdClosed(OhExpressAdView expressAdView, OhExpressAd expressAd);

        void onAdFailed(OhExpressAdView expressAdView, OhAdError errorCode);

        void onAdFirstViewed(OhExpressAdView expressAdView, OhExpressAd expressAd);

        void onAdSwitched(OhExpressAdView expressAdView, OhExpressAd expressAd);
    }

    // Default-argument bridge: bit 4 of the mask means isMathHeight was omitted.
    public OhExpressAdView(Context context, String placement, boolean isMathHeight, int defaultsMask, ConstructorMarker marker) {
        this(context, placement, (defaultsMask & 4) != 0 ? false : isMathHeight);
    }

    public OhExpressAdView(Context context, String placement) {
        this(context, placement, false);
    }

    /**
     * The config is resolved once here, so the view keeps the registry entry it found at
     * construction.
     */
    public OhExpressAdView(Context context, String placement, boolean isMathHeight) {
        super(context);
        Preconditions.checkParameterNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(placement, StringDecryptor.decrypt(""));
        this.inContext = context;
        this.placement = placement;
        this.isMathHeight = isMathHeight;
        AdConfigRegistry.Companion companion = AdConfigRegistry.companion;
        Preconditions.checkParameterNotNull(placement, StringDecryptor.decrypt(""));
        // A null configCache means no cache: each construction rebuilds the entry and stores
        // nothing.
        HashMap<String, AdConfigRegistry> cache = AdConfigRegistry.configCache;
        AdConfigRegistry adConfig;
        if (cache == null) {
            adConfig = null;
        } else {
            adConfig = cache.get(placement);
        }
        // A cached entry is reused even when disabled; it then falls to the default below rather
        // than being rebuilt.
        if (adConfig != null) {
            if (!adConfig.enabled) {
                adConfig = null;
            }
        } else {
            Map configMap = OhAdConfig.INSTANCE.optMap(null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    placement, StringDecryptor.decrypt(""));
            // The new entry is cached before the enabled check, so a disabled placement is stored
            // too and later constructions skip OhAdConfig.
            adConfig = new AdConfigRegistry(configMap, null);
            Map cacheMap = AdConfigRegistry.configCache;
            if (cacheMap != null) {
                cacheMap.put(placement, adConfig);
            }
            if (!adConfig.enabled) {
                adConfig = null;
            }
        }
        if (adConfig == null) {
            AdConfigRegistry.Companion fallbackCompanion = AdConfigRegistry.companion;
            adConfig = AdConfigRegistry.INSTANCE;
        }
        this.config = adConfig;
        this.refreshHandler = new ExpressAdVisibilityChecker(this, this.inContext);
        this.fixView = new View(this.inContext);
        // These lines run after refreshHandler exists, and the final setAutoSwitchMode call needs
        // it, because checkAutoSwitchMode reads it.
        this.isCanSwitchAd = true;
        this.isHaveAnimator = true;
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        if (log == null) {
            throw null;
        }
        setLayoutParams(new ConstraintLayout.LayoutParams(-1, this.isMathHeight ? -1 : -2));
        ConstraintLayout.LayoutParams fixParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        // 0 is the parent id, so the placeholder is pinned to the parent's start, end and top.
        fixParams.startToStart = 0;
        fixParams.endToEnd = 0;
        fixParams.topToTop = 0;
        this.fixView.setLayoutParams(fixParams);
        addView(this.fixView);
        setAutoSwitchMode(this.config.autoSwitch);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (log == null) {
            throw null;
        }
        checkAutoSwitchMode();
        if (this.isAutoSwitchMode) {
            checkToShowAd();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-evaluating here cancels the timer unless auto mode is on and the view still counts as
        // shown on screen.
        super.onDetachedFromWindow();
        checkAutoSwitchMode();
    }

    public final void setExpressAdViewListener(ExpressAdViewListener expressAdViewListener) {
        this.expressAdViewListener = expressAdViewListener;
    }

    /**
     * Takes effect at once: turning it off cancels a scheduled task, and turning it on schedules
     * one only if the view is shown.
     */
    public final void setAutoSwitchMode(boolean isAutoSwitchMode) {
        this.isAutoSwitchMode = isAutoSwitchMode;
        checkAutoSwitchMode();
    }

    public final boolean isAutoSwitchMode() {
        return this.isAutoSwitchMode;
    }

    public final void setNativeAdViewCreator(Function0<OhNativeAdView> customLayoutCreator) {
        this.customLayoutCreator = customLayoutCreator;
    }

    /**
     * Read only by switchAd(); forceSwitchAd and the attach path ignore it.
     */
    public final void setCanSwitchAd(boolean isCanSwitchAd) {
        this.isCanSwitchAd = isCanSwitchAd;
    }

    public final String getExtraPlacement() {
        return this.extraPlacement;
    }

    public final void setExtraPlacement(String extraPlacement) {
        this.extraPlacement = extraPlacement;
    }

    public final String getPlacement() {
        return this.placement;
    }

    /**
     * False makes every later swap immediate, as for the first ad.
     */
    public final void setHaveAnimator(boolean isHaveAnimator) {
        this.isHaveAnimator = isHaveAnimator;
    }

    public final boolean isHaveAnimator() {
        return this.isHaveAnimator;
    }

    public final boolean isCanSwitchAd() {
        return this.isCanSwitchAd;
    }

    /**
     * Loads only if switching is allowed, the view is visible in auto mode, and the refresh
     * interval has passed.
     */
    public final void switchAd() {
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (log == null) {
            throw null;
        }
        if (this.isCanSwitchAd) {
            checkToShowAd();
        }
    }

    /**
     * Bypasses every gate except the in-flight check inside loadToDisplayAd.
     */
    public final void forceSwitchAd() {
        loadToDisplayAd();
    }

    public final void destroy() {
        int scheduled = 1;
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (log == null) {
            throw null;
        }
        // Set first, so a load that completes later has its ad released in displayAdView rather
        // than shown.
        this.hasCanceled = true;
        AdItem adItem = this.showingExpressAd;
        if (adItem != null) {
            adItem.release();
        }
        this.showingExpressAd = null;
        ExpressAdVisibilityChecker expressAdVisibilityChecker = this.refreshHandler;
        // adShown true stops checkAutoSwitchMode from ever scheduling the task again.
        expressAdVisibilityChecker.adShown = true;
        if (!expressAdVisibilityChecker.checkScheduled) {
            scheduled = 0;
        }
        if (scheduled != 0) {
            expressAdVisibilityChecker.checkScheduled = false;
            expressAdVisibilityChecker.timer.cancel();
        }
    }

    /**
     * Keeps the task in line with mode and visibility. It schedules at a 3000 ms delay and 3000 ms
     * period only when auto mode is on, the view is shown, adShown is false and nothing is
     * scheduled yet. In every other case it cancels a scheduled task. checkScheduled prevents
     * double scheduling.
     */
    private final void checkAutoSwitchMode() {
        if (this.isAutoSwitchMode && ExpressAdVisibilityChecker.isShownOnScreen(this)) {
            ExpressAdVisibilityChecker refreshHandler = this.refreshHandler;
            if (!refreshHandler.adShown && !refreshHandler.checkScheduled) {
                refreshHandler.checkScheduled = true;
                refreshHandler.timer.schedule(new OwnerUpdateTask(refreshHandler), 3000L, 3000L);
            }
        } else {
            ExpressAdVisibilityChecker refreshHandler = this.refreshHandler;
            if (refreshHandler.checkScheduled) {
                refreshHandler.checkScheduled = false;
                refreshHandler.timer.cancel();
            }
        }
    }

    private final void checkToShowAd() {
        boolean isShown = ExpressAdVisibilityChecker.isShownOnScreen(this);
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        Preconditions.stringPlus(StringDecryptor.decrypt(""), isShown);
        if (log == null) {
            throw null;
        }
        // In auto mode an off-screen view never loads; outside auto mode visibility is ignored.
        if (this.isAutoSwitchMode && !isShown) {
            return;
        }
        // The cast to long before multiplying by 1000 avoids int overflow. Example: with
        // refreshInterval 30 and a display 20 s ago, 20000 > 30000 is false and nothing loads; at
        // 31 s it loads.
        if (System.currentTimeMillis() - this.lastDisplayAdTime > ((long) this.config.refreshInterval) * 1000) {
            loadToDisplayAd();
        }
    }

    /**
     * Makes view the only child besides fixView and then runs onFinished. For the first ad, or
     * with animation off, old children are removed after 500 ms and onFinished runs at once.
     * Otherwise old children slide left and the new view slides in from the right, each over 500
     * ms after a 500 ms delay, and onFinished runs when the slide-in ends.
     */
    private final void addExpressAdView(View view, boolean isFirstAd, final Function0<Unit> onFinished) {
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        Preconditions.stringPlus(StringDecryptor.decrypt(""), isFirstAd);
        if (log == null) {
            throw null;
        }
        // A view held by another parent is detached first; a view already inside this one stays
        // and is not re-added below.
        ViewParent parent = view.getParent();
        if (parent != this && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        if (isFirstAd || !this.isHaveAnimator) {
            Iterator<View> iterator = new ViewChildIterable(this).iterator();
            while (true) {
                ViewChildIterator childIterator = (ViewChildIterator) iterator;
                if (!childIterator.hasNext()) {
                    break;
                }
                final View child = (View) childIterator.next();
                if (child != this.fixView && child != view) {
                    // In this mode onFinished has already released the previous ad before its view
                    // leaves the layout 500 ms later.
                    postDelayed(() -> removeView(child), 500L);
                }
            }
        } else {
            Iterator<View> iterator = new ViewChildIterable(this).iterator();
            while (true) {
                ViewChildIterator childIterator = (ViewChildIterator) iterator;
                if (!childIterator.hasNext()) {
                    break;
                }
                final View child = (View) childIterator.next();
                if (child != this.fixView && child != view) {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
                    animator.setDuration(500L);
                    // Moving by the full negative width takes the old ad completely off the left
                    // edge.
                    animator.translationX(-getWidth());
                    animator.withEndAction(() -> removeView(child));
                    animator.setStartDelay(500L);
                    animator.start();
                }
            }
        }
        if (view.getParent() == null) {
            int width;
            // Keeps the view's own size, defaulting to MATCH_CONSTRAINT width and WRAP_CONTENT
            // height; all four edges are tied to the parent, which centres it.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                width = layoutParams.width;
            } else {
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            }
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            ConstraintLayout.LayoutParams adParams = new ConstraintLayout.LayoutParams(width, layoutParams2 != null ? layoutParams2.height : -2);
            adParams.startToStart = 0;
            adParams.endToEnd = 0;
            adParams.topToTop = 0;
            adParams.bottomToBottom = 0;
            // Index min(1, childCount) is 1 whenever fixView is present, and 0 only for an empty
            // layout.
            addView(view, Math.min(1, getChildCount()), adParams);
        }
        if (isFirstAd || !this.isHaveAnimator) {
            onFinished.invoke();
            return;
        }
        // Starts one width to the right, so the slide ends at 0 and replaces the old ad in place.
        view.setTranslationX(getWidth());
        ViewPropertyAnimatorCompat slideIn = ViewCompat.animate(view);
        slideIn.setDuration(500L);
        slideIn.translationX(0.0f);
        slideIn.withEndAction(() -> onFinished.invoke());
        slideIn.setStartDelay(500L);
        slideIn.start();
    }

    /**
     * Takes ownership of the ad. After destroy it is released at once. Otherwise it becomes
     * showingExpressAd, gets an AdListenerAdapter that holds the ad it replaces, and stamps
     * lastDisplayAdTime. Its view then goes to addExpressAdView with an AdReleaser for the
     * replaced ad. The swap is treated as the first only when nothing was showing.
     */
    private final void displayAdView(OhExpressAd ohExpressAd) {
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (log == null) {
            throw null;
        }
        if (this.hasCanceled) {
            ohExpressAd.release();
            return;
        }
        // Wrappers built from native ads get the current layout factory before their view is
        // requested.
        if (ohExpressAd instanceof NativeExpressAdImpl) {
            ((NativeExpressAdImpl) ohExpressAd).customViewFactory = this.customLayoutCreator;
        }
        final OhExpressAd previousAd = this.showingExpressAd;
        this.showingExpressAd = ohExpressAd;
        ohExpressAd.setExpressAdListener$libadcore_release(new AdListenerAdapter(previousAd, this));
        // The interval counts from the start of the display, not from the end of the animation.
        this.lastDisplayAdTime = System.currentTimeMillis();
        View expressAdView = ohExpressAd.getExpressAdView$libadcore_release();
        addExpressAdView(expressAdView, previousAd == null, new AdReleaser(previousAd));
    }

    /**
     * Starts a load of one ad only when none is in flight, so repeated calls meanwhile do nothing.
     * The context is passed as an Activity only when it is one, otherwise as null.
     */
    private final void loadToDisplayAd() {
        DebuggableCheck log = DebuggableCheck.INSTANCE;
        Preconditions.stringPlus(StringDecryptor.decrypt(""), this.expressAdLoader);
        if (log == null) {
            throw null;
        }
        if (this.expressAdLoader == null) {
            this.expressAdLoader = OhExpressAdManager.INSTANCE.createLoaderWithPlacement(this.placement);
            Activity activity;
            Context context = this.inContext;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            OhExpressAdLoader ohExpressAdLoader = this.expressAdLoader;
            if (ohExpressAdLoader != null) {
                ohExpressAdLoader.load$libadcore_release(1, activity, this, new OhExpressAdLoader.ExpressAdLoadListener() {
                    // Tracks per load whether an ad was shown, so the fallback and the failure
                    // report run only when nothing was.
                    private boolean adDisplayed;

                    @Override
                    public void onAdFinished(OhExpressAdLoader loader, OhAdError errorCode) {
                        Preconditions.checkParameterNotNull(loader, StringDecryptor.decrypt(""));
                        DebuggableCheck log = DebuggableCheck.INSTANCE;
                        StringDecryptor.decrypt("");
                        Preconditions.stringPlus(StringDecryptor.decrypt(""), errorCode);
                        if (log == null) {
                            throw null;
                        }
                        // Cleared on every finish, so the next switch can start a new load.
                        OhExpressAdView.this.expressAdLoader = null;
                        if (!this.adDisplayed) {
                            String extraPlacement = OhExpressAdView.this.getExtraPlacement();
                            if (extraPlacement != null && extraPlacement.length() > 0) {
                                // Only one ad is requested from the extra placement, and it is
                                // shown only if the fetch returns one.
                                List<OhExpressAd> fetched = OhExpressAdManager.INSTANCE.fetch(extraPlacement, 1);
                                if (!fetched.isEmpty()) {
                                    this.adDisplayed = true;
                                    OhExpressAdView.this.displayAdView(fetched.get(0));
                                }
                            }
                        }
                        // A null errorCode ends the load quietly, even when nothing was shown.
                        if (!this.adDisplayed && errorCode != null) {
                            DebuggableCheck failLog = DebuggableCheck.INSTANCE;
                            StringDecryptor.decrypt("");
                            StringDecryptor.decrypt("");
                            if (failLog == null) {
                                throw null;
                            }
                            ExpressAdViewListener expressAdViewListener = OhExpressAdView.this.expressAdViewListener;
                            if (expressAdViewListener != null) {
                                expressAdViewListener.onAdFailed(OhExpressAdView.this, errorCode);
                            }
                        }
                    }

                    @Override
                    public void onAdReceived(OhExpressAdLoader loader, List<? extends OhExpressAd> list) {
                        Preconditions.checkParameterNotNull(loader, StringDecryptor.decrypt(""));
                        Preconditions.checkParameterNotNull(list, StringDecryptor.decrypt(""));
                        DebuggableCheck log = DebuggableCheck.INSTANCE;
                        StringDecryptor.decrypt("");
                        Preconditions.stringPlus(StringDecryptor.decrypt(""), list);
                        if (log == null) {
                            throw null;
                        }
                        // Only the first ad is displayed. An empty list leaves adDisplayed false,
                        // so onAdFinished can still try the fallback.
                        if (!list.isEmpty()) {
                            this.adDisplayed = true;
                            OhExpressAdView.this.displayAdView(list.get(0));
                        }
                    }
                });
            }
        }
    }
}
