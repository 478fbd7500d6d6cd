package com.lorvono.landroids.acts.support;

import com.oh.app.hymain.MainActivity;

/** Work done once the main screen is up: records the install/first-run state the tabs read. */
public final class HomeInitializer {
    public final MainActivity activity;

    public HomeInitializer(MainActivity activity) {
        this.activity = activity;
        LaunchState.initOnce();
    }
}
