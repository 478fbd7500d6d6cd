/*
 * Hooks for watching network traffic: intercept receives a response stream and returns the stream
 * the caller should read, and the request-end and response callbacks carry events keyed by request
 * id.
 */
package com.efs.sdk.net.model.interceptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * 网络请求拦截接口
 */
public interface NetInterceptor {

    InputStream intercept(String traceId, String contentEncoding, String urlConnection, InputStream responseInputStream);

    void reset();

    String nextId();

    void onRequestEnd(RequestEvent requestEvent);

    void onResponse(ResponseEvent responseEvent);

    /**
     * 请求事件
     */
    interface RequestEvent {
        String requestId();

        String contentType();

        String method();

        byte[] body() throws IOException;
    }

    /**
     * 响应事件
     */
    interface ResponseEvent {
        String requestId();

        int statusCode();
    }
}
