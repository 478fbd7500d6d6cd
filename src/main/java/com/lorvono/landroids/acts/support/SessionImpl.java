package com.lorvono.landroids.acts.support;

/** androidx media's RemoteUserInfoImpl: who is on the other side of a media session. */
public interface SessionImpl {
}
