/*
 * Shows a full-screen interstitial for an ad left in static holders. A native ad in
 * NativeInterstitialAd.activeAd is checked first and an express ad in
 * ExpressInterstitialAd.current second; with neither, the activity finishes at once. onCreate lets
 * the layout draw under a transparent status bar, pads the root by the status bar height, puts the
 * chosen ad into the container and reports it as displayed. The holder kept in a field is what
 * onDestroy later reports as closed and releases. Closing and finishing run with no transition
 * animation.
 */
package com.oh.ad.core.interstitialad.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.ExpressInterstitialAd;
import com.lorvono.landroids.acts.support.NativeInterstitialAd;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.R;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.base.OhNativeAd;
import com.oh.ad.core.feature.OhAdFlashButton;
import com.oh.ad.core.nativead.OhNativeAdView;

public final class OhInterstitialAdActivity extends BaseActivity {
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Set only when the native path is taken. onDestroy reads it to report the close and release
     * the ad.
     */
    public NativeInterstitialAd nativeAdHolder;
    /**
     * Read from ExpressInterstitialAd.current whenever no native ad is shown. onDestroy handles it
     * the same way as the native holder.
     */
    public ExpressInterstitialAd expressAdHolder;
    public RelativeLayout rootView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_oh_interstitial_ad);
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (debuggableCheck == null) {
            throw new NullPointerException();
        }
        // The casts to RelativeLayout and FrameLayout rely on the element types in the layout, and
        // a mismatch throws ClassCastException here.
        View foundView = this.findViewById(R.id.root_view);
        Preconditions.checkExpressionValueIsNotNull(foundView, StringDecryptor.decrypt(""));
        this.rootView = (RelativeLayout) foundView;
        foundView = this.findViewById(R.id.ad_container);
        Preconditions.checkExpressionValueIsNotNull(foundView, StringDecryptor.decrypt(""));
        this.adContainer = (FrameLayout) foundView;
        StatusBarHelper styler = StatusBarHelper.EMPTY;
        BaseActivity activity = this;
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        // The helper wraps this activity, and only its activity reference is used below.
        StatusBarHelper activityStyler = new StatusBarHelper(activity, (ConstructorMarker) null);
        Window window = activityStyler.activity.getWindow();
        // draw the layout behind a transparent status bar
        window.getDecorView().setSystemUiVisibility(1280);
        window.setStatusBarColor(0);
        // A strip as tall as the status bar is laid over the top of the content to darken the area
        // under the transparent status bar. The tag lets a later run reuse the same strip instead
        // of adding a second one.
        ViewGroup content = activityStyler.activity.findViewById(android.R.id.content);
        if (content != null) {
            View overlay = content.findViewWithTag(StatusBarHelper.DIM_TAG);
            if (overlay == null) {
                overlay = new View(activityStyler.activity);
                overlay.setLayoutParams(new ViewGroup.LayoutParams(-1, StatusBarHelper.statusBarHeight));
                overlay.setTag(StatusBarHelper.DIM_TAG);
                content.addView(overlay);
            }

            overlay.setVisibility(View.VISIBLE);
            // An alpha of 44 out of 255 gives roughly 17 percent black.
            overlay.setBackgroundColor(Color.argb(44, 0, 0, 0));
        }

        styler = StatusBarHelper.EMPTY;
        RelativeLayout root = this.rootView;
        if (root == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }

        // Top padding equal to the status bar height keeps the ad content below the status bar
        // that the layout now draws under.
        root.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.findViewById(R.id.close_view).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                closeActivity(OhInterstitialAdActivity.this, it);
            }
        }));
        // The static holder is read but not cleared here. The reference kept in the field is what
        // ties this activity to the ad.
        this.nativeAdHolder = NativeInterstitialAd.activeAd;
        NativeInterstitialAd nativeHolder = this.nativeAdHolder;
        OhNativeAd nativeAd = nativeHolder != null ? nativeHolder.nativeAd : null;
        // A holder without a nativeAd falls through to the express path.
        if (nativeAd != null && this.nativeAdHolder != null) {
            // The template ids map the template's views to the title, body, icon, primary image,
            // action and ad-choice slots, which fillNativeAd then fills and registers.
            OhNativeAdView.ViewBinder viewBinder = new OhNativeAdView.ViewBinder(R.layout.oh_ad_native_interstitial_template);
            viewBinder.titleViewId = R.id.title_label;
            viewBinder.bodyViewId = R.id.subtitle_label;
            viewBinder.iconViewId = R.id.little_icon_view;
            viewBinder.primaryViewId = R.id.big_image_view;
            viewBinder.actionViewId = R.id.flash_button;
            viewBinder.choiceViewId = R.id.ad_choice_container;
            OhNativeAdView nativeAdView = new OhNativeAdView(activity, viewBinder);
            nativeAdView.fillNativeAd(nativeAd);
            FrameLayout container = this.adContainer;
            if (container == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            }

            // The container is cleared before adding, so only one ad view is shown in it.
            container.removeAllViews();
            container = this.adContainer;
            if (container == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            }

            container.addView((View)nativeAdView);
            View actionView = nativeAdView.getAdActionView();
            // Only an action view of type OhAdFlashButton gets the flash, repeated 5 times.
            if (actionView instanceof OhAdFlashButton) {
                OhAdFlashButton flashButton = (OhAdFlashButton)actionView;
                flashButton.setRepeatCount(5);
                flashButton.startFlash();
            }

            // Reported only after the ad view is in the container.
            OhInterstitialAd displayedAd = this.nativeAdHolder;
            if (displayedAd != null) {
                displayedAd.performAdDisplayed();
            }
        } else {
            this.expressAdHolder = ExpressInterstitialAd.current;
            ExpressInterstitialAd expressHolder = this.expressAdHolder;
            OhExpressAd expressAd = expressHolder != null ? expressHolder.expressAd : null;
            if (expressAd != null && this.expressAdHolder != null) {
                root = this.rootView;
                if (root == null) {
                    Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                }

                // Express ads get a fixed root background color instead of the native template.
                root.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                FrameLayout container = this.adContainer;
                if (container == null) {
                    Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                }

                container.removeAllViews();
                View expressView = expressAd.getExpressAdView$libadcore_release();
                // The width matches the container, the height wraps the express view, and the view
                // is centered.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, 17);
                // A view can have only one parent, and addView throws on a view that already has
                // one. An express view still attached elsewhere is therefore left where it is.
                if (expressView.getParent() == null) {
                    container = this.adContainer;
                    if (container == null) {
                        Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                    }

                    container.addView(expressView, (android.view.ViewGroup.LayoutParams)params);
                }

                OhInterstitialAd displayedAd = this.expressAdHolder;
                if (displayedAd != null) {
                    displayedAd.performAdDisplayed();
                }
            } else {
                // Neither holder has a displayable ad, so the screen closes right away.
                this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both holders go through the same close-then-release order. The fields are then cleared
        // so this activity does not touch the ads again.
        OhInterstitialAd ad = this.nativeAdHolder;
        if (ad != null) {
            ad.performAdClosed();
        }

        AdItem item = (AdItem)this.nativeAdHolder;
        if (item != null) {
            item.release();
        }

        this.nativeAdHolder = null;
        ad = this.expressAdHolder;
        if (ad != null) {
            ad.performAdClosed();
        }

        item = (AdItem)this.expressAdHolder;
        if (item != null) {
            item.release();
        }

        this.expressAdHolder = null;
    }

    /**
     * Static so the anonymous click listener can close the given activity. The view argument is
     * not used.
     */
    public static final void closeActivity(OhInterstitialAdActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        activity.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources suppress the exit transition.
        this.overridePendingTransition(0, 0);
    }
}
