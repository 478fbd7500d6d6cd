package com.lorvono.landroids.acts.support;

import java.util.Iterator;

/** libGDX's ObjectMap.Entries: a reusable iterator over the entries of a map, handing out one entry object. */
public abstract class EntryIteratorBase<K, V> extends IteratorState implements Iterator<MapEntry<K, V>>, Iterable<MapEntry<K, V>> {
    public final HashMapBase<K, V> map;
    public final MapEntry<K, V> entry = new MapEntry<>();
    public boolean hasNext;
    public int index;
    public int lastIndex = -1;

    public EntryIteratorBase(HashMapBase<K, V> map) {
        this.map = map;
        reset();
    }

    @Override
    public boolean hasNext() {
        if (!inUse) {
            throw new IteratorStateException("#iterator() cannot be used nested.");
        }
        return hasNext;
    }

    @Override
    public Iterator<MapEntry<K, V>> iterator() {
        return this;
    }
}
