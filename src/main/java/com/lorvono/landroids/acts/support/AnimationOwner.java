package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;

/** A view of the colour chooser that reports its int value changes to its parent listener. */
public class AnimationOwner extends View {
    public IntListener listener;

    public AnimationOwner(Context context) {
        super(context);
    }

    public static IntListener getListener(AnimationOwner owner) {
        if (owner.listener == null) {
            owner.listener = IntListeners.find(owner);
        }
        return owner.listener;
    }
}
