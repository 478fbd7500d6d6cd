package com.yarolegovich.discretescrollview;

import android.view.View;

/** Stands in for the transformer interface of com.yarolegovich:discrete-scrollview (not served). */
public interface DiscreteScrollItemTransformer {
    // position: the distance of the item's centre from the list's centre, in item widths
    void transformItem(View item, float position);
}
