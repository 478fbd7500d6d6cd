package com.lorvono.landroids.acts.support;

import android.view.View;

public interface ViewEvents {
    void onClick(final View p0);

    void onLongClick(final View p0);

    void onCheck(final View p0);
}
