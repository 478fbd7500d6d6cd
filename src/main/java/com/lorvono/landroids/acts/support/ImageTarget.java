package com.lorvono.landroids.acts.support;

/** Where a loaded image goes (as Universal-Image-Loader's ImageAware). */
public interface ImageTarget {
}
