/*
 * Holds a splash ad type whose load never shows an ad. loadImpl checks its arguments, then reports
 * a load failure with error code 15001, built from the vendor config's placement key. Releasing
 * and cancelling do nothing.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.ViewGroup;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhSplashAd;

public final class SplashAdHolder {
    public static final SplashAdHolder INSTANCE = new SplashAdHolder();
    public static final String EMPTY = Strings.decrypt("");

    public static final class SplashAdImpl extends OhSplashAd {
        @Override
        public void loadImpl(Activity activity, ViewGroup container, boolean instantLoad) {
            Preconditions.checkNotNull(activity, Strings.decrypt(""));
            Preconditions.checkNotNull(container, Strings.decrypt(""));
            performLoadFailed(6, OhAdError.Companion.create(15001,
                    Preconditions.report(Strings.decrypt(""), getVendorConfig().placementKey)));
        }

        public SplashAdImpl(SplashConfig config) {
            super(config);
            // This check runs after super(config), so the superclass has already received the
            // config before a null one is rejected.
            Preconditions.checkNotNull(config, Strings.decrypt(""));
        }

        @Override
        public void releaseImpl() {
        }

        @Override
        public void cancelLoadImpl() {
        }
    }
}
