/*
 * Stores keys and values in two parallel arrays. The first capacity slots are the main table,
 * where each key may sit in any of three hashed candidate slots; the slots after them form a stash
 * that fills in order. Lookup checks the three candidates, then the used part of the stash.
 * Insertion takes the first free candidate, else the next stash slot, and doubles the table when
 * the stash is full or the size reaches the threshold. Subclasses supply the iterators.
 */
package com.lorvono.landroids.acts.support;

/**
 * libGDX's (cuckoo) ObjectMap: each key sits in one of three hashed slots of the table, or else in the
 * stash after them (probeStart, probeLength long). Null keys are not allowed.
 */
@SuppressWarnings("unchecked")
public abstract class HashMapBase<K, V> implements Iterable<MapEntry<K, V>> {
    public K[] table;
    public V[] values;
    public int size;
    public int capacity;
    /**
     * Equals capacity - 1. Capacity starts at 32 and only ever doubles, so it stays a power of two
     * and the & mask reaches every main-table slot.
     */
    public int mask;
    /**
     * For 32 slots, numberOfTrailingZeros is 5, so this is 26. The second and third probes shift
     * the high hash bits down by this amount before masking.
     */
    public int hashShift;
    public int threshold;
    public int probeStart;
    public int probeLength;
    public int stashCapacity;
    public KeyIteratorBase<K> keyIteratorA;
    public KeyIteratorBase<K> keyIteratorB;
    public EntryIteratorBase<K, V> entryIteratorA;
    public EntryIteratorBase<K, V> entryIteratorB;

    public HashMapBase() {
        allocate(32);
    }

    public abstract EntryIteratorBase<K, V> entries();

    public abstract KeyIteratorBase<K> keyIterator();

    public abstract EntryIteratorBase<K, V> entryIterator();

    public final void allocate(int newCapacity) {
        capacity = newCapacity;
        // At capacity 32 the threshold is 25, since 32 * 0.8 = 25.6 is truncated.
        threshold = (int) (newCapacity * 0.8f);
        mask = newCapacity - 1;
        hashShift = 31 - Integer.numberOfTrailingZeros(newCapacity);
        // Math.log is the natural log: ln 32 is about 3.47, its ceiling is 4, and times 2 gives a
        // stash of 8 slots. The stash is never smaller than 3.
        stashCapacity = Math.max(3, (int) Math.ceil(Math.log(newCapacity)) * 2);
        probeStart = newCapacity;
        probeLength = 0;
        // Both arrays hold capacity plus stash slots, and each fresh allocation starts with an
        // empty stash at index capacity.
        table = (K[]) new Object[newCapacity + stashCapacity];
        values = (V[]) new Object[newCapacity + stashCapacity];
    }

    public final int probeSecond(int hashCode) {
        // The multiply spreads the hash, the xor folds high bits into low ones, and the mask keeps
        // the result inside the main table, never in the stash.
        int h = hashCode * 0xb4b82e39;
        return (h ^ h >>> hashShift) & mask;
    }

    public final int probeThird(int hashCode) {
        int h = hashCode * 0xced1c241;
        return (h ^ h >>> hashShift) & mask;
    }

    // The slot of the key, or -1.
    public final int indexOf(K key) {
        int hashCode = key.hashCode();
        int index = hashCode & mask;
        // equals is called on the key, so a null key throws here. An empty slot simply fails the
        // comparison.
        if (key.equals(table[index])) {
            return index;
        }
        index = probeSecond(hashCode);
        if (key.equals(table[index])) {
            return index;
        }
        index = probeThird(hashCode);
        if (key.equals(table[index])) {
            return index;
        }
        for (int i = probeStart, end = probeStart + probeLength; i < end; i++) {
            if (key.equals(table[i])) {
                return i;
            }
        }
        return -1;
    }

    public V getValue(K key) {
        int index = indexOf(key);
        return index == -1 ? null : values[index];
    }

    public V put(K key, V value) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null.");
        }
        // An existing key is overwritten in place and its old value returned, so size grows only
        // for new keys.
        int index = indexOf(key);
        if (index != -1) {
            V old = values[index];
            values[index] = value;
            return old;
        }
        // With 25 entries at capacity 32, the next new key first doubles the table to 64.
        if (size >= threshold) {
            resize(capacity << 1);
        }
        insert(key, value);
        return null;
    }

    // Puts a key that is not in the map into a free slot, the stash, or a bigger table.
    private void insert(K key, V value) {
        int hashCode = key.hashCode();
        int[] slots = {hashCode & mask, probeSecond(hashCode), probeThird(hashCode)};
        for (int slot : slots) {
            if (table[slot] == null) {
                table[slot] = key;
                values[slot] = value;
                size++;
                return;
            }
        }
        // When the stash is full, the table doubles and the insert is retried. The larger table
        // has new candidate positions and a larger stash.
        if (probeLength == stashCapacity) {
            resize(capacity << 1);
            insert(key, value);
            return;
        }
        int slot = probeStart + probeLength;
        table[slot] = key;
        values[slot] = value;
        probeLength++;
        size++;
    }

    private void resize(int newCapacity) {
        K[] oldKeys = table;
        V[] oldValues = values;
        allocate(newCapacity);
        size = 0;
        // Walks both the main table and the stash of the old arrays and rehashes each key. size
        // was reset because insert counts each key again.
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldKeys[i] != null) {
                insert(oldKeys[i], oldValues[i]);
            }
        }
    }

    public V remove(K key) {
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        V old = values[index];
        if (index >= probeStart) {
            // Keep the stash packed: move its last entry into the hole.
            int last = probeStart + probeLength - 1;
            table[index] = table[last];
            values[index] = values[last];
            table[last] = null;
            values[last] = null;
            probeLength--;
        } else {
            // A main-table slot can simply be emptied, because lookup tries all three candidates
            // and the stash regardless of empty slots.
            table[index] = null;
            values[index] = null;
        }
        size--;
        return old;
    }
}
