/*
 * Stateless singleton touch listener that hands every touch to the main activity's handler and
 * always reports it consumed.
 */
package com.lorvono.landroids.acts.support;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.hymain.MainActivity;

public final class ShieldTouchListener implements View.OnTouchListener {
    public static final ShieldTouchListener INSTANCE = new ShieldTouchListener();

    private ShieldTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity.consumeTouch(view, event);
        // Returning true marks the event consumed, so the view's own onTouchEvent is not called.
        return true;
    }
}
