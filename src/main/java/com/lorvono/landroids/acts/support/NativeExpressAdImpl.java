/*
 * Wraps a native ad so it can be shown as an express ad. The view comes from customViewFactory
 * when one is set, and otherwise from the built-in template layout. Both paths fill the view with
 * the native ad and report a view to the base class. Clicks are reported through
 * NativeClickAction, and releasing this object releases the wrapped native ad.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.ad.core.R;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.base.OhNativeAd;
import com.oh.ad.core.feature.OhAdFlashButton;
import com.oh.ad.core.nativead.OhNativeAdView;

public final class NativeExpressAdImpl extends OhExpressAd {
    public final OhNativeAd nativeAd;
    /**
     * Optional and set from outside, and it must be set before getExpressAdViewImpl runs to take
     * effect.
     */
    public Function0<OhNativeAdView> customViewFactory;

    @Override // com.oh.ad.core.base.OhExpressAd
    public void releaseImpl() {
        this.nativeAd.release();
    }

    public NativeExpressAdImpl(OhNativeAd nativeAd) {
        super(nativeAd.getVendorConfig());
        Preconditions.checkNotNullParameter(nativeAd, Strings.decrypt(""));
        this.nativeAd = nativeAd;
    }

    @Override // com.oh.ad.core.base.OhExpressAd
    public View getExpressAdViewImpl() {
        // The click callback is registered before either view is built, so a click on a custom
        // view or a template view reaches performAdClicked.
        this.nativeAd.setNativeAdClickedAction(new NativeClickAction());
        OhNativeAdView adView;
        Function0<OhNativeAdView> factory = this.customViewFactory;
        if (factory != null) {
            Preconditions.checkNotNull(factory);
            // A factory that returns null would fail on the next line, because the result is not
            // checked.
            OhNativeAdView customView = factory.invoke();
            customView.fillNativeAd(this.nativeAd);
            performAdViewed();
            adView = customView;
        } else {
            // Maps each template view id to the slot the native ad view fills: title, body, icon,
            // main image, action button and choices container.
            OhNativeAdView.ViewBinder viewBinder = new OhNativeAdView.ViewBinder(R.layout.oh_ad_native_express_template);
            viewBinder.titleViewId = R.id.title_label;
            viewBinder.bodyViewId = R.id.subtitle_label;
            viewBinder.iconViewId = R.id.little_icon_view;
            viewBinder.primaryViewId = R.id.big_image_view;
            viewBinder.actionViewId = R.id.flash_button;
            viewBinder.choiceViewId = R.id.ad_choice_container;
            OhNativeAdView adView2 = new OhNativeAdView(AppEnvironment.INSTANCE.getAppContext(), viewBinder);
            FrameLayout adPrimaryView = adView2.getAdPrimaryView();
            ViewGroup.LayoutParams layoutParams = adPrimaryView == null ? null : adPrimaryView.getLayoutParams();
            if (layoutParams != null && (layoutParams instanceof ConstraintLayout.LayoutParams)) {
                // Sets the main image's aspect ratio from the vendor size. For example, 1200 by
                // 628 pixels gives dimensionRatio "1.910828", so the image keeps that shape under
                // ConstraintLayout.
                SplashConfig vendorConfig = this.nativeAd.getVendorConfig();
                ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = String.valueOf((float) vendorConfig.widthPx / vendorConfig.heightPx);
            }
            adView2.fillNativeAd(this.nativeAd);
            performAdViewed();
            View adActionView = adView2.getAdActionView();
            if (adActionView instanceof OhAdFlashButton) {
                OhAdFlashButton ohAdFlashButton = (OhAdFlashButton) adActionView;
                // The flash animation runs only when the action view is an OhAdFlashButton, and it
                // repeats five times.
                ohAdFlashButton.setRepeatCount(5);
                ohAdFlashButton.startFlash();
                adView = adView2;
            } else {
                adView = adView2;
            }
        }
        return adView;
    }

    /**
     * The ad calls this with the clicked native ad and gets Unit back. Its only effect is to
     * report the click on the outer express ad.
     */
    public final class NativeClickAction extends LambdaBase implements Transform<OhNativeAd, Unit> {
        public NativeClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(OhNativeAd ohNativeAd) {
            Preconditions.checkNotNullParameter(ohNativeAd, Strings.decrypt(""));
            NativeExpressAdImpl.this.performAdClicked();
            return Unit.INSTANCE;
        }
    }
}
