package com.lorvono.landroids.acts.support;

/** Kind of ad a manager, placement or adapter deals with (BaseAdManager switches on the ordinals). */
public enum AdType {
    NATIVE,
    EXPRESS,
    INTERSTITIAL,
    SPLASH,
    REWARDED,
    BANNER
}
