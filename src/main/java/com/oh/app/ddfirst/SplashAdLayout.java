/*
 * A FrameLayout that holds the splash ad and reports every layout pass to an optional callback;
 * EnterActivity installs one to reveal its bottom bar once ad content is laid out.
 */
package com.oh.app.ddfirst;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Unit;

public final class SplashAdLayout extends FrameLayout {
    /**
     * Receives the changed flag after each layout pass; null means no callback.
     */
    public Function1<? super Boolean, Unit> layoutAction;

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Function1<? super Boolean, Unit> action = layoutAction;
        if (action != null) {
            // Invoked after super.onLayout, so the children already have their positions.
            action.invoke(changed);
        }
    }

    public final void setLayoutAction(Function1<? super Boolean, Unit> action) {
        layoutAction = action;
    }
}
