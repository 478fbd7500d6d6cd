package com.lorvono.landroids.acts.support;

import java.util.TimerTask;

/**
 * Counts the seconds since a promote page ad was shown.
 */
public final class CountdownTask extends TimerTask {
    public final PromoteEntry entry;

    public CountdownTask(PromoteEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.countdown++;
    }
}
