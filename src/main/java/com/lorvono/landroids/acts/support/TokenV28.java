/*
 * Wraps a MediaSessionManager.RemoteUserInfo as a session token. Equality and hashing both come
 * from the wrapped user info, so two tokens compare equal exactly when their user infos do.
 */
package com.lorvono.landroids.acts.support;

import android.media.session.MediaSessionManager;

import java.util.Objects;

public final class TokenV28 implements SessionImpl {
    public final MediaSessionManager.RemoteUserInfo userInfo;
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenV28)) {
            return false;
        }
        TokenV28 token = (TokenV28) obj;
        return this.userInfo.equals(token.userInfo);
    }

    public TokenV28(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.userInfo = remoteUserInfo;
    }

    public TokenV28(String packageName, int pid, int uid) {
        this.userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array follows userInfo.hashCode, so tokens that are equal always
        // get equal hashes.
        return Objects.hash(new Object[]{this.userInfo});
    }
}
