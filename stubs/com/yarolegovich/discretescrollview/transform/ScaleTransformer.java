package com.yarolegovich.discretescrollview.transform;

import android.view.View;

import com.yarolegovich.discretescrollview.DiscreteScrollItemTransformer;

/**
 * Stands in for ScaleTransformer of com.yarolegovich:discrete-scrollview (not served): the centred item at full size,
 * the others shrinking down to minScale one item width away.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    public float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (1f - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
