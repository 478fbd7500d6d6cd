package com.lorvono.landroids.acts.support;

public interface ListUpdateListener {

    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    /**
     * Called when count items starting from the position have changed.
     */
    void onChanged(int position, int count, Object payload);
}
