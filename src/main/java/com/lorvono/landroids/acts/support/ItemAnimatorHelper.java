package com.lorvono.landroids.acts.support;

import android.view.View;

/** RecyclerView's ChildHelper: reaches the children of a list through a ChildAccessor. */
public class ItemAnimatorHelper {
    /** ChildHelper.Callback: the list's own child operations. */
    public interface ChildAccessor {
        int getChildCount();

        View getChildAt(int index);

        void detachViewAt(int index);
    }
}
