package com.lorvono.landroids.acts.support;

/**
 * OkHttp's Connection: the route and protocol of the connection carrying an intercepted call.
 */
public interface Connection {

    Route route();

    Protocol protocol();
}
