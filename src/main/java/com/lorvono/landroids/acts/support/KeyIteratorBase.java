/*
 * Base for a key iterator over a HashMapBase that is also its own Iterable and keeps its place in
 * index, lastIndex and hasNext. The constructor calls reset() right away.
 */
package com.lorvono.landroids.acts.support;

import java.util.Iterator;

/** libGDX's ObjectMap.Keys: a reusable iterator over the keys of a map. */
public abstract class KeyIteratorBase<K> extends IteratorState implements Iterator<K>, Iterable<K> {
    public final HashMapBase<K, ?> map;
    public boolean hasNext;
    public int index;
    public int lastIndex = -1;

    public KeyIteratorBase(HashMapBase<K, ?> map) {
        this.map = map;
        reset();
    }

    @Override
    public boolean hasNext() {
        // hasNext throws when the inUse flag of IteratorState is off, and does not just answer
        // false.
        if (!inUse) {
            throw new IteratorStateException("#iterator() cannot be used nested.");
        }
        return hasNext;
    }

    @Override
    public Iterator<K> iterator() {
        // It returns itself, so every for-each over it shares one position.
        return this;
    }
}
