/*
 * Result of one HTTP exchange: the request it answers, the status code and message, and a possibly
 * null body whose source close releases.
 */
package com.lorvono.landroids.acts.support;

import java.io.Closeable;

/**
 * OkHttp's Response: status code, message and body of an HTTP response.
 */
public final class Response implements Closeable {
    public final Request request;
    public final int code;
    public final String message;
    public final ResponseBody body;

    public Response(Request request, int code, String message, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccessful() {
        // Only 2xx codes count as success: 204 passes, while 199 and 304 fail.
        return code >= 200 && code < 300;
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }
}
