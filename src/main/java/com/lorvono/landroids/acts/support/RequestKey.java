/*
 * Value key for a remote caller, compared by package name, pid and uid, so it can be used in
 * hash-based collections.
 */
package com.lorvono.landroids.acts.support;

import android.text.TextUtils;

import java.util.Objects;

/** androidx media's RemoteUserInfoImplBase: the package, pid and uid of a session's remote user before P. */
public final class RequestKey implements SessionImpl {
    public final String packageName;
    public final int pid;
    public final int uid;

    public RequestKey(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestKey)) {
            return false;
        }
        RequestKey other = (RequestKey) obj;
        // TextUtils.equals treats two null package names as equal, so keys without a package still
        // match on pid and uid.
        return TextUtils.equals(packageName, other.packageName) && pid == other.pid && uid == other.uid;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys always give equal
        // hashes.
        return Objects.hash(packageName, pid, uid);
    }
}
