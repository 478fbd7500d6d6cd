/*
 * Holds the timeouts and the list of event-listener factories that each Call from newCall is
 * given. The values come from a Builder, where both timeouts default to 10000 ms.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;

/**
 * OkHttp's OkHttpClient, here over HttpURLConnection: settings shared by the calls it makes.
 */
public final class HttpClient {
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final List<CallEventListener.Factory> listenerFactories;

    public HttpClient(Builder builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
        // The collectors are copied, so later changes to the builder don't reach this client. The
        // single listener, if set, goes after all the collectors.
        this.listenerFactories = new ArrayList<>(builder.collectors);
        if (builder.listener != null) {
            this.listenerFactories.add(builder.listener);
        }
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public static final class Builder {
        public int connectTimeoutMillis = 10000;
        public int readTimeoutMillis = 10000;
        public final List<CallEventListener.Factory> collectors = new ArrayList<>();
        /**
         * Only one listener is kept: setListener replaces an earlier one, whereas addCollector
         * appends.
         */
        public CallEventListener.Factory listener;

        public Builder addCollector(CallEventListener.Factory collector) {
            collectors.add(collector);
            return this;
        }

        public Builder setListener(CallEventListener.Factory listener) {
            this.listener = listener;
            return this;
        }
    }
}
