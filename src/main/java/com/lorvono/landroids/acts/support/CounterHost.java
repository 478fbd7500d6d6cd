package com.lorvono.landroids.acts.support;

import android.widget.TextView;

/** A screen that shows a running count and whether the counting is paused. */
public class CounterHost {
    public final Binding binding;
    public boolean paused;

    public CounterHost(Binding binding) {
        this.binding = binding;
    }

    public static void setState(CounterHost host, boolean paused) {
        host.paused = paused;
    }

    /** The views of the screen. */
    public static class Binding {
        public final TextView countText;

        public Binding(TextView countText) {
            this.countText = countText;
        }
    }
}
