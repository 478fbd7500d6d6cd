package com.lorvono.landroids.acts.support;

/**
 * Base of every ad the SDK hands out: keeps the placement config it was loaded for and releases itself once.
 */
public abstract class AdItem {
    // An expirable ad is no longer handed out an hour after it was loaded
    public static final long EXPIRE_MILLIS = 3600000L;

    public final SplashConfig vendorConfig;
    public final boolean expirable;
    public final long loadTime;
    public boolean released;

    public AdItem(SplashConfig vendorConfig, boolean expirable) {
        Preconditions.checkNotNullParameter(vendorConfig, StringDecryptor.decrypt(""));
        this.vendorConfig = vendorConfig;
        this.expirable = expirable;
        this.loadTime = System.currentTimeMillis();
    }

    // Kotlin default-argument bridge: bit 2 of the mask means expirable was omitted
    public AdItem(SplashConfig vendorConfig, boolean expirable, int defaultsMask, ConstructorMarker marker) {
        this(vendorConfig, (defaultsMask & 2) != 0 ? false : expirable);
    }

    public final SplashConfig getVendorConfig() {
        return this.vendorConfig;
    }

    public boolean isExpired() {
        return this.released || (this.expirable && System.currentTimeMillis() - this.loadTime > EXPIRE_MILLIS);
    }

    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        releaseImpl();
    }

    public abstract void releaseImpl();
}
