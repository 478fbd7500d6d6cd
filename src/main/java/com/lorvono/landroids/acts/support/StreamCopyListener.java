package com.lorvono.landroids.acts.support;

/** Told of the bytes copied while an image stream is saved (as Universal-Image-Loader's IoUtils.CopyListener). */
public interface StreamCopyListener {
}
