/*
 * Sorts an ImageView's scale type into two groups. The five fitting types keep the whole image
 * inside the view, and every other type, including CENTER, CENTER_CROP and MATRIX, counts as CROP.
 */
package com.lorvono.landroids.acts.support;

import android.widget.ImageView;

/** How an image view fits its picture (as Universal-Image-Loader's ViewScaleType). */
public enum ViewScaleMode {
    FIT_INSIDE, CROP;

    public static ViewScaleMode from(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
