package com.lorvono.landroids.acts.support;

/** How an image is scaled down while decoded (as Universal-Image-Loader's ImageScaleType): SAMPLED = by a power of 2. */
public enum DecodeScaleType {
    SAMPLED
}
