/*
 * Base for native ads whose subclass supplies the title, body, call-to-action, icon URL and image
 * URL. fillContent pushes these into the slots of an OhNativeAdView, makes each slot
 * non-clickable, runs fillContentExtra, and logs a view only on the first fill. Clicks come in
 * through performAdClick, which runs the optional click action and logs each click. register and
 * unregisterImpl leave click wiring to the subclass.
 */
package com.oh.ad.core.base;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.SplashConfig;
import com.oh.ad.core.analytics.OhAdAnalytics;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.ad.core.nativead.OhNativeAdIconView;
import com.oh.ad.core.nativead.OhNativeAdPrimaryView;
import com.oh.ad.core.nativead.OhNativeAdView;

import java.util.List;

public abstract class OhNativeAd extends AdItem {
    public static final String TAG;
    public static final Companion Companion;
    /**
     * Set on the first fillContent and never cleared, so later fills log no further views.
     */
    public boolean hasFilled;
    public Function1<? super OhNativeAd, Unit> nativeAdClickedAction;

    static {
        TAG = StringDecryptor.decrypt("");
        Companion = new Companion();
    }

    public OhNativeAd(SplashConfig adPlacementConfig) {
        super(adPlacementConfig, false, 2, null);
    }

    public abstract String getTitle();

    public abstract String getImageUrl();

    public abstract String getPackageName();

    public abstract String getIconUrl();

    public abstract String getCallToAction();

    public abstract String getBody();

    public final void fillContent(OhNativeAdView ohNativeAdView) {
        StringDecryptor.decrypt("");
        getTitle();
        StringDecryptor.decrypt("");
        getBody();
        StringDecryptor.decrypt("");
        getCallToAction();
        StringDecryptor.decrypt("");
        getIconUrl();
        StringDecryptor.decrypt("");
        getImageUrl();
        // Each slot is optional, and a missing slot is skipped.
        View adTitleView = ohNativeAdView.getAdTitleView();
        if (adTitleView != null) {
            adTitleView.setClickable(false);
            // Text is set only on a TextView; a view of any other type just loses clickability.
            if (adTitleView instanceof TextView) {
                ((TextView) adTitleView).setText(getTitle());
            }
        }
        View adBodyView = ohNativeAdView.getAdBodyView();
        if (adBodyView != null) {
            adBodyView.setClickable(false);
            if (adBodyView instanceof TextView) {
                ((TextView) adBodyView).setText(getBody());
            }
        }
        View adActionView = ohNativeAdView.getAdActionView();
        if (adActionView != null) {
            adActionView.setClickable(false);
            // The call-to-action goes into a Button or else any TextView; other view types keep
            // their content.
            if (adActionView instanceof Button) {
                ((Button) adActionView).setText(getCallToAction());
            } else if (adActionView instanceof TextView) {
                ((TextView) adActionView).setText(getCallToAction());
            }
        }
		// The icon slot is fetched twice, once to make it non-clickable and once to load the icon
		// URL into it.
		FrameLayout adIconView = ohNativeAdView.getAdIconView();
		if (adIconView != null) {
			adIconView.setClickable(false);
		}
		OhNativeAdIconView iconView = ohNativeAdView.getAdIconView();
		if (iconView != null) {
			iconView.setImageUrl(getIconUrl());
		}
		// The primary slot gets the same two steps, with the image URL.
		FrameLayout adPrimaryView = ohNativeAdView.getAdPrimaryView();
		if (adPrimaryView != null) {
			adPrimaryView.setClickable(false);
		}
		OhNativeAdPrimaryView primaryView = ohNativeAdView.getAdPrimaryView();
		if (primaryView != null) {
			primaryView.setImageUrl(getImageUrl());
		}
		// Runs after the standard slots are filled, so a subclass can add to or overwrite them.
		fillContentExtra(ohNativeAdView);
        // Filling again, or filling a second view, does not log another view.
        if (!this.hasFilled) {
            this.hasFilled = true;
            OhAdAnalytics.INSTANCE.logAdViewed(this);
        }
    }

    public abstract void fillContentExtra(OhNativeAdView adView);

    /**
     * There is no guard, so every call logs a click, even when no click action is set.
     */
    public final void performAdClick() {
        Function1<? super OhNativeAd, Unit> clickedAction = this.nativeAdClickedAction;
        if (clickedAction != null) {
            clickedAction.invoke(this);
        }
        OhAdAnalytics.INSTANCE.logAdClicked(this);
    }

    /**
     * Does nothing; views are logged from fillContent instead.
     */
    public final void performAdViewed() {
    }

    public abstract void registerImpl(OhNativeAdView adView, List<? extends View> clickableViews);

    /**
     * Passes the view and the clickable list unchanged to the subclass.
     */
    public final void register(OhNativeAdView ohNativeAdView, List<? extends View> list) {
        registerImpl(ohNativeAdView, list);
    }

    public abstract void unregisterImpl();

    /**
     * A null argument turns off the click action, but clicks are still logged.
     */
    public final void setNativeAdClickedAction(Function1<? super OhNativeAd, Unit> function1) {
        this.nativeAdClickedAction = function1;
    }


    public static final class Companion {
        private Companion() {
        }
    }
}
