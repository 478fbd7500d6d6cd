/*
 * Contract for a step that turns a Chain into a Response; the Chain exposes the request, proceed,
 * the connection and three timeouts.
 */
package com.lorvono.landroids.acts.support;

public interface Interceptor {

    Response intercept(Chain chain);

    interface Chain {
        Request request();
        Response proceed(Request request);
        int connectTimeout();

        Connection body();

        int readTimeout();
        int writeTimeout();
    }
}
