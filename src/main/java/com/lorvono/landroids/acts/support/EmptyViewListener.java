/*
 * ViewEvents implementation whose click, long-click and check handlers all do nothing.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

public class EmptyViewListener implements ViewEvents {

    @Override
    public void onClick(View v) {}

    @Override
    public void onLongClick(View v) {}

    @Override
    public void onCheck(View view) {}
}
