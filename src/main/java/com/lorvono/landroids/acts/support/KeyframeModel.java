package com.lorvono.landroids.acts.support;

import android.graphics.Path;

/** Lottie's Mask: the animated path of a mask and its opacity. */
public class KeyframeModel {
    public final KeyframeSource<ShapeData2, Path> pathData;
    public final KeyframeSource<Integer, Integer> opacity;

    public KeyframeModel(KeyframeSource<ShapeData2, Path> pathData, KeyframeSource<Integer, Integer> opacity) {
        this.pathData = pathData;
        this.opacity = opacity;
    }
}
