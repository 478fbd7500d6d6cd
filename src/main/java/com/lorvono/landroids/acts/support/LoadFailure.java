package com.lorvono.landroids.acts.support;

/** Why an image load failed (as Universal-Image-Loader's FailReason.FailType). */
public enum LoadFailure {
    IO_ERROR, DECODE_FAILED, ILLEGAL_STATE, OUT_OF_MEMORY, OTHER
}
