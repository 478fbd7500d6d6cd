package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView's ItemTouchHelper: the list it works on, the swiped items still animating and its callback. */
public class SwipeManager {
    public RecyclerView recyclerView;
    public final List<SwipeHolder> items = new ArrayList<>();
    public Callback animatorRef;

    /** ItemTouchHelper.Callback: decides and hears what is swiped. */
    public interface Callback {
    }

    /** ItemTouchHelper.RecoverAnimation: the animation of one swiped item back or out. */
    public static class SwipeHolder {
        public final RecyclerView.ViewHolder viewHolder;
        public boolean settled;
        public boolean removed;

        public SwipeHolder(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }
}
