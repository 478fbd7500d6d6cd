package com.lorvono.landroids.acts.support;

import java.util.UUID;

/**
 * The id of this run of the app, which the module launches pass on with their source for analytics.
 */
public final class SessionIds {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SessionIds() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
