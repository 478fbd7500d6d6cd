/*
 * Holds the state of one intercepted request: the interceptor, the request id, and an optional
 * byte buffer. A non-null buffer marks the session as buffered, and requireBuffer lets callers
 * insist on that before they use it.
 */
package com.efs.sdk.net.model.interceptor;

import com.lorvono.landroids.acts.support.Strings;

import java.io.ByteArrayOutputStream;

/**
 * 单个请求的拦截会话
 */

public final class InterceptSession {

    /**
     * 拦截key
     */
    public final String requestId;

    /**
     * 拦截器
     */
    public final NetInterceptor interceptor;

    /**
     * 缓存，非空表示已启用
     */
    public ByteArrayOutputStream buffer;

    public BufferCallback callback;

    public InterceptSession(final NetInterceptor interceptor, final String requestId) {
        this.interceptor = interceptor;
        this.requestId = requestId;
    }

    /**
     * 是否已启用缓存
     *
     * @return true表示已启用缓存
     */
    public final boolean isBuffered() {
        // Nothing in this class assigns buffer, so the session counts as buffered only after
        // outside code sets the field.
        return buffer != null;
    }

    /**
     * 要求已启用缓存，否则抛出异常
     */
    public final void requireBuffer() {
        if (!isBuffered()) {
            // Throwing here makes a caller that skipped buffering fail at once, instead of failing
            // later on a null buffer.
            throw new IllegalStateException(Strings.decrypt(""));
        }
    }
}
