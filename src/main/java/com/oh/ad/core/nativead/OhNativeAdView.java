/*
 * Hosts one native ad inside a fixed container layout. The ViewBinder constructor inflates the
 * container, inflates the binder's layout into it, and looks up the title, body, action, icon,
 * primary and ad-choice views by the binder's ids. fillNativeAd then hands this view to the ad to
 * fill its content and registers the clickable views chosen from the ad's vendor config. Views
 * made through the attribute constructors have no binder and no slots, and getViewBinder throws on
 * them.
 */
package com.oh.ad.core.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvono.landroids.acts.support.SplashConfig;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.R;
import com.oh.ad.core.base.OhNativeAd;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class OhNativeAdView extends FrameLayout {
    /**
     * The root of the inflated ad layout. It is null when that root is not a ViewGroup.
     */
    public ViewGroup adContentView;
    public OhNativeAdIconView adIconView;
    public OhNativeAdPrimaryView adPrimaryView;
    public View adTitleView;
    public View adBodyView;
    public View adActionView;
    /**
     * Looked up from the binder but never added to the clickable views.
     */
    public ViewGroup adChoiceView;
    public ViewBinder viewBinder;
    /**
     * The ad last passed to fillNativeAd.
     */
    public OhNativeAd ohNativeAd;

    @Nullable
    public final ViewGroup getAdContentView() {
        return this.adContentView;
    }

    @Nullable
    public final OhNativeAdIconView getAdIconView() {
        return this.adIconView;
    }

    @Nullable
    public final OhNativeAdPrimaryView getAdPrimaryView() {
        return this.adPrimaryView;
    }

    @Nullable
    public final View getAdTitleView() {
        return this.adTitleView;
    }

    @Nullable
    public final View getAdBodyView() {
        return this.adBodyView;
    }

    @Nullable
    public final View getAdActionView() {
        return this.adActionView;
    }

    @Nullable
    public final ViewGroup getAdChoiceView() {
        return this.adChoiceView;
    }

    public final boolean isAttachedActivity(@Nullable Activity activity) {
        View target;
        // True only when the first view with the container id found in the activity is this view's
        // own container. An OhNativeAdView earlier in the hierarchy therefore makes this false for
        // later ones.
        return activity != null && (target = activity.findViewById(R.id.only_for_oh_ad_native_ad_container_view)) != null && target.getParent() == this;
    }

    @NotNull
    public final ViewBinder getViewBinder() {
        ViewBinder binder = this.viewBinder;
        if (binder == null) {
            // Reached for views built with the attribute constructors, which never set a binder.
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }

        return binder;
    }

    private final void init(Context context, ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The container layout is attached to this view. The ad layout is inflated with no parent
        // and then added into the container, so its root gets the container's default layout
        // parameters, not the ones in its XML.
        inflater.inflate(R.layout.oh_ad_native_ad_container_view, (ViewGroup) this, true);
        View contentView = inflater.inflate(viewBinder.layoutId, null, false);
        ((ViewGroup) findViewById(R.id.only_for_oh_ad_native_ad_container_view)).addView(contentView);
        // A root that is not a ViewGroup leaves every slot, and adContentView, null.
        if (contentView instanceof ViewGroup) {
            ViewGroup contentGroup = (ViewGroup) contentView;
            this.adContentView = contentGroup;

            // a view that cannot be found or has another type stays unset
            try {
                // An id left at -1 finds nothing, since findViewById returns null for View.NO_ID.
                // Unset binder ids therefore give null slots.
                adTitleView = contentView.findViewById(viewBinder.titleViewId);
            } catch (Throwable ignored) {
            }

            try {
                adBodyView = contentView.findViewById(viewBinder.bodyViewId);
            } catch (Throwable ignored) {
            }

            try {
                adActionView = contentView.findViewById(viewBinder.actionViewId);
            } catch (Throwable ignored) {
            }

            try {
                adIconView = contentView.findViewById(viewBinder.iconViewId);
            } catch (Throwable ignored) {
            }

            try {
                adPrimaryView = contentView.findViewById(viewBinder.primaryViewId);
            } catch (Throwable ignored) {
            }

            try {
                adChoiceView = contentView.findViewById(viewBinder.choiceViewId);
            } catch (Throwable ignored) {
            }

        }
    }

    /**
     * Builds the list passed to the ad's register call. With fullContent, every bound slot from
     * the content root to the action view is clickable. Otherwise only the icon, primary, title,
     * body and action slots that are bound and have their show flag set are clickable; for
     * example, showTitle and showAction alone give [title, action]. The ad-choice view is in
     * neither list.
     */
    private final List<View> createClickableViews(SplashConfig adConfig) {
        List<View> clickableViews = new ArrayList<View>();
        if (adConfig.fullContent) {
            if (this.adContentView != null) {
                clickableViews.add(this.adContentView);
            }

            if (this.adIconView != null) {
                OhNativeAdIconView iconView = this.adIconView;
                clickableViews.add(iconView);
            }

            if (this.adPrimaryView != null) {
                OhNativeAdPrimaryView primaryView = this.adPrimaryView;
                clickableViews.add(primaryView);
            }

            if (this.adTitleView != null) {
                clickableViews.add(this.adTitleView);
            }

            if (this.adBodyView != null) {
                clickableViews.add(this.adBodyView);
            }

            if (this.adActionView != null) {
                clickableViews.add(this.adActionView);
            }
        } else {
            if (adConfig.showIcon && this.adIconView != null) {
                OhNativeAdIconView iconView = this.adIconView;
                clickableViews.add(iconView);
            }

            if (adConfig.showPrimary && this.adPrimaryView != null) {
                OhNativeAdPrimaryView primaryView = this.adPrimaryView;
                clickableViews.add(primaryView);
            }

            if (adConfig.showTitle && this.adTitleView != null) {
                clickableViews.add(this.adTitleView);
            }

            if (adConfig.showBody && this.adBodyView != null) {
                clickableViews.add(this.adBodyView);
            }

            if (adConfig.showAction && this.adActionView != null) {
                clickableViews.add(this.adActionView);
            }
        }

        return clickableViews;
    }

    public final void fillNativeAd(@NotNull OhNativeAd nativeAd) {
        Preconditions.checkParameterIsNotNull(nativeAd, StringDecryptor.decrypt(""));
        this.ohNativeAd = nativeAd;
        // Content is filled before the clickable views are registered, and the selection uses the
        // ad's own vendor config.
        nativeAd.fillContent(this);
        nativeAd.register(this, this.createClickableViews(nativeAd.getVendorConfig()));
    }

    /**
     * These constructors skip init, so no layout is inflated and every slot stays null.
     */
    public OhNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OhNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OhNativeAdView(@NonNull Context context, @NonNull ViewBinder viewBinder) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(viewBinder, StringDecryptor.decrypt(""));
        this.init(context, viewBinder);
    }

    /**
     * Maps a layout resource to the ids of its ad slots. layoutId is fixed at construction. Each
     * slot id starts at -1, meaning no such view, and is set afterwards, as the interstitial
     * activity does.
     */
    public static final class ViewBinder {
        public final int layoutId;
        public int titleViewId;
        public int bodyViewId;
        public int iconViewId;
        public int primaryViewId;
        public int actionViewId;
        public int choiceViewId;

        public ViewBinder(int layoutId) {
            this.layoutId = layoutId;
            this.titleViewId = -1;
            this.bodyViewId = -1;
            this.iconViewId = -1;
            this.primaryViewId = -1;
            this.actionViewId = -1;
            this.choiceViewId = -1;
        }
    }


}
