package com.lorvono.landroids.acts.support;

public interface Interceptor {

    HttpResponse2 intercept(Chain chain);

    interface Chain {
        Request request();
        HttpResponse2 proceed(Request request);
        int connectTimeout();

        Connection body();

        int readTimeout();
        int writeTimeout();
    }
}
