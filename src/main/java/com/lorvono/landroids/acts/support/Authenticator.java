package com.lorvono.landroids.acts.support;

/**
 * OkHttp's Authenticator: answers an authentication challenge with a new request, or null to give up.
 */
public interface Authenticator {
    Request authenticate(Route route, Response response);
}
