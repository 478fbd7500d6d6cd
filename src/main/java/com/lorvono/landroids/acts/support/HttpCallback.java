package com.lorvono.landroids.acts.support;

/**
 * OkHttp's Callback: receives the response of an asynchronous {@link Call}.
 */
public interface HttpCallback {

    void onResponse(Call call, Response response);
}
