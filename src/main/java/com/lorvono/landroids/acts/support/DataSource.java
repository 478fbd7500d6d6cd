package com.lorvono.landroids.acts.support;

/** Glide's DataSource: where loaded data came from. */
public enum DataSource {
    LOCAL
}
