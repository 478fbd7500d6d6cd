package com.lorvono.landroids.acts.support;

/** libGDX's ObjectMap.Entry: a key and its value. */
public class MapEntry<K, V> {
    public K key;
    public V value;

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
