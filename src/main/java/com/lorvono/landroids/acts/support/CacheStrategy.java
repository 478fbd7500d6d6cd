package com.lorvono.landroids.acts.support;

/**
 * Whether decoded pictures are kept in ImageRequestBuilder's memory cache.
 */
public enum CacheStrategy {
    ALL,
    NONE
}
