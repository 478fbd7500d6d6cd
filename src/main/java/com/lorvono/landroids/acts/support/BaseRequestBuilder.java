package com.lorvono.landroids.acts.support;

/**
 * Glide's BaseRequestOptions: the options shared by a request builder {@code T} loading {@code R}.
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder<T, R>, R> {
}
