package com.lorvono.landroids.acts.support;

/**
 * Content of the farewell overlay MainActivity shows when it leaves: the app's icon. (The overlay's
 * animation was drawn with libGDX, whose native part does not load here.)
 */
public final class SplashAdContent {
    // Size of the icon in dp
    public final int sizeDp = 96;
}
