package com.lorvono.landroids.acts.support;

/** Decodes images (as Universal-Image-Loader's ImageDecoder); see BaseBitmapDecoder. */
public interface BitmapDecoder {
}
