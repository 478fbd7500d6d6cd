/*
 * Immutable HTTP request built by a Builder that collects the URL, method, headers and body; build
 * refuses a missing URL.
 */
package com.lorvono.landroids.acts.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OkHttp's Request: URL, method, headers and optional body of an HTTP request.
 */
public final class Request {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final RequestBody body;

    public Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The headers are copied into a new map, so later changes to the Builder's map do not
        // reach a built request, and insertion order is kept.
        this.headers = new LinkedHashMap<>(builder.headers);
        this.body = builder.body;
    }

    public static final class Builder {
        public String url;
        /**
         * Without a call to method, a request is a GET with a null body.
         */
        public String method = "GET";
        public final Map<String, String> headers = new LinkedHashMap<>();
        public RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            // Only the URL is required; the method and body are stored without checking that they
            // fit each other.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
