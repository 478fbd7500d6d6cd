/*
 * Keeps the Context given at construction in a final field to meet ContextAware.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;

public class ContextHolder implements ContextAware {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
