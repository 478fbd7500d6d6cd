/*
 * Immutable, always-empty Map singleton: every lookup misses, size is zero, and the key, entry and
 * value views are shared empty collections. Each mutating method throws
 * UnsupportedOperationException. Equality and hashing follow the Map contract, so it equals any
 * empty map and hashes to 0.
 */
package com.lorvono.landroids.acts.support;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class EmptyMap implements Map, Serializable, KMappedMarker {
    /**
     * Shared instance; the class holds no state, so callers can reuse this one object.
     */
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public void clear() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Any value that is not a Void is reported absent at once.
        if (!(value instanceof Void))
            return false;
        else {
            // Even a Void value is reported absent, since the map holds nothing.
            Preconditions.checkNotNull((Void) value, StringDecryptor.decrypt(""));
            return false;
        }
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public boolean equals(Object other) {
        // Matches an empty Map of any class, which keeps equals symmetric with other Map
        // implementations.
        return other instanceof Map && ((Map) other).isEmpty();
    }

    @Override
    public Object get(Object key) {
        return null;
    }

    @Override
    public int hashCode() {
        // 0 is the hash of an empty map under the Map contract (the sum of entry hashes), which
        // keeps it consistent with equals.
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public final Set<Object> keySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public Object put(Object key, Object value) {
        // The cast throws ClassCastException for a non-null value that is not a Void, before the
        // unsupported-operation exception is reached.
        Void checkedValue = (Void) value;
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public void putAll(Map from) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final Collection values() {
        return EmptyList.INSTANCE;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }
}
