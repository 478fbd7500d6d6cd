package com.lorvono.landroids.acts.support;

import android.view.View;

/** The swipe callback of a list: hands swiped items to its listener. */
public class SwipeCallback implements SwipeManager.Callback {
    public final Listener listener;

    public SwipeCallback(Listener listener) {
        this.listener = listener;
    }

    /** A view holder whose foreground view moves when swiped. */
    public interface SwipeViewHolder {
        View getForegroundView();
    }

    /** Hears the swipes. */
    public interface Listener {
    }
}
