/*
 * Runnable that makes every view in a list invisible when run; the views keep their layout space.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import java.util.ArrayList;

public class ListRunnable implements Runnable {
    public final ArrayList list;

    public ListRunnable(CompletionQueue queue, ArrayList list) {
        this.list = list;
    }

    public void run() {
        // Each element must be a View, or the cast throws.
        for (Object view : this.list) ((View) view).setVisibility(View.INVISIBLE);
    }
}
