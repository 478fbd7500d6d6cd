/*
 * Callback contract for click, long-click and check events on views.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

public interface ViewEvents {
    void onClick(final View view);

    void onLongClick(final View view);

    void onCheck(final View view);
}
