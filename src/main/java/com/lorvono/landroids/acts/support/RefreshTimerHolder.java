package com.lorvono.landroids.acts.support;

import java.util.Timer;

/** The timer that watches for usage access while its settings page is open (app manager). */
public final class RefreshTimerHolder {
    public Timer timer;
}
