package com.lorvono.landroids.acts.support;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/** Lottie's PathContent: a content that gives a path. */
public interface PathContent extends Content {
    Path getPath();
}
