/*
 * Keeps a HashMap beside the inherited entry chain, so get and contains find entries by hash
 * instead of walking the chain. remove updates both the chain and the HashMap.
 */
package com.lorvono.landroids.acts.support;

import java.util.HashMap;

/** androidx's FastSafeIterableMap: a SafeIterableMap that finds its entries by hash. */
public class HashCache<K, V> extends SafeIterableMap<K, V> {
    public final HashMap<K, Entry<K, V>> entries = new HashMap<>();

    @Override
    public Entry<K, V> get(K key) {
        return entries.get(key);
    }

    @Override
    public V put(K key, V value) {
        // An existing key keeps its old value: put returns it and changes nothing.
        Entry<K, V> current = get(key);
        if (current != null) {
            return current.value;
        }
        entries.put(key, append(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        V removed = super.remove(key);
        entries.remove(key);
        return removed;
    }

    @Override
    public boolean contains(K key) {
        return entries.containsKey(key);
    }
}
