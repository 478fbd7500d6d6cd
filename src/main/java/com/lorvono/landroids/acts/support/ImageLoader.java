package com.lorvono.landroids.acts.support;

import android.content.Context;

/**
 * Loads local pictures (a file path or a content Uri) into image views or blocking targets, in the call shape
 * of the Glide-like loader the photo screens were written against: with(context).load(source)...into(view).
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    // Anything that is not a Context (an activity holder, the application holder) stands for the app context
    public static RequestManager with(Object owner) {
        Context context = owner instanceof Context ? (Context) owner : App.context;
        return new RequestManager(context);
    }
}
