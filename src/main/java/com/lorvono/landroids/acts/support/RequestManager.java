package com.lorvono.landroids.acts.support;

import android.content.Context;

/**
 * Starts image requests for one context (see ImageLoader).
 */
public final class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    // Binds the requests to an activity in the original loader; here every request is stopped by its view
    public RequestManager request(Object owner) {
        return this;
    }

    public ImageRequestBuilder load(Object source) {
        return new ImageRequestBuilder(context, source);
    }
}
