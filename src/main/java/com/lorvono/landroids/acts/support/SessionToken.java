/*
 * Identifies a media session caller by package name, uid and session id, delegating storage and
 * equality to a SessionImpl picked by platform version. From API 28 on it uses TokenV28, also when
 * built from a RemoteUserInfo; earlier releases use RequestKey. equals and hashCode look only at
 * impl.
 */
package com.lorvono.landroids.acts.support;

import android.media.session.MediaSessionManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class SessionToken {
	static {
		StringDecryptor.decrypt("");
	}

	public SessionImpl impl;

	public SessionToken(String packageName, int uid, int sessionId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			impl = new TokenV28(packageName, uid, sessionId);
		} else {
			impl = new RequestKey(packageName, uid, sessionId);
		}
	}

	@RequiresApi(Build.VERSION_CODES.P)
	public SessionToken(@NonNull MediaSessionManager.RemoteUserInfo remoteUserInfo) {
		impl = new TokenV28(remoteUserInfo);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Any object that is not a SessionToken, including null, is unequal.
		if (!(obj instanceof SessionToken)) {
			return false;
		}
		SessionToken other = (SessionToken) obj;
		return impl.equals(other.impl);
	}

	@Override
	public int hashCode() {
		return impl.hashCode();
	}
}
