/*
 * Singleton that holds the IHttpUtil used for requests; the public field can be reassigned to swap
 * the implementation.
 */
package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.http.UrlConnectionHttpUtil;

/**
 * 提供 SDK 使用的 HTTP 实现，默认为 HttpURLConnection
 */
public final class HttpEnv {
    public IHttpUtil httpUtil = UrlConnectionHttpUtil.getInstance();

    public static final class InstanceHolder {
        public static final HttpEnv INSTANCE = new HttpEnv();
    }

    public static HttpEnv getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public IHttpUtil getHttpUtil() {
        return httpUtil;
    }
}
