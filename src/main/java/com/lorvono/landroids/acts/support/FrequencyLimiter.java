package com.lorvono.landroids.acts.support;

/** Decides whether a vendor config of a waterfall may load now: a config switched off in the ad config is skipped. */
public final class FrequencyLimiter {
    public static final FrequencyLimiter INSTANCE = new FrequencyLimiter();

    public final boolean shouldShow(SplashConfig config) {
        return config.enabled;
    }
}
