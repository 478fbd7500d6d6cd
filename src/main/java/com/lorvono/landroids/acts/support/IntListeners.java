package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewParent;

/** Finds the nearest parent of a view that listens for its int values (the colour chooser's mediator). */
public final class IntListeners {
    private IntListeners() {}

    public static IntListener find(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof IntListener) {
                return (IntListener) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
