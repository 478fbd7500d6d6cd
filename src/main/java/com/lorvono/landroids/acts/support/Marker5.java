package com.lorvono.landroids.acts.support;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's ItemTouchUIUtil: how a dragged or swiped item view is drawn. */
public interface Marker5 {
    void onChildDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
