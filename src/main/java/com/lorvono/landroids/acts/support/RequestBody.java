package com.lorvono.landroids.acts.support;

/**
 * OkHttp's RequestBody: content sent with a request, written to a {@link BufferedSink}.
 */
public abstract class RequestBody {

    public abstract void writeTo(BufferedSink sink);
}
