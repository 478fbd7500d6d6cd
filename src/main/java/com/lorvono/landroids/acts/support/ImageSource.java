package com.lorvono.landroids.acts.support;

/** Where a loaded image came from (as Universal-Image-Loader's LoadedFrom). */
public enum ImageSource {
    NETWORK, DISK, MEMORY
}
