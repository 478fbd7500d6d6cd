package com.lorvono.landroids.acts.support;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * androidx's SafeIterableMap: a linked map kept in the order of insertion that can be changed while it is
 * iterated. head is the eldest entry, tail the newest; an entry's next is the one added before it, its prev
 * the one added after it.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    public final WeakHashMap<MapIterator<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;

    public Entry<K, V> get(K key) {
        Entry<K, V> current = head;
        while (current != null) {
            if (current.key.equals(key)) {
                break;
            }
            current = current.prev;
        }
        return current;
    }

    public boolean contains(K key) {
        return get(key) != null;
    }

    // Adds the value unless the key is there already; returns the value that was there, or null.
    public V put(K key, V value) {
        Entry<K, V> entry = get(key);
        if (entry != null) {
            return entry.value;
        }
        append(key, value);
        return null;
    }

    public V putIfAbsent(K key, V value) {
        return put(key, value);
    }

    public Entry<K, V> append(K key, V value) {
        Entry<K, V> newEntry = new Entry<>(key, value);
        size++;
        if (tail == null) {
            head = newEntry;
            tail = newEntry;
            return newEntry;
        }
        tail.prev = newEntry;
        newEntry.next = tail;
        tail = newEntry;
        return newEntry;
    }

    public V remove(K key) {
        Entry<K, V> toRemove = get(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        if (!iterators.isEmpty()) {
            for (MapIterator<K, V> iterator : iterators.keySet()) {
                iterator.supportRemove(toRemove);
            }
        }
        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            head = toRemove.prev;
        }
        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            tail = toRemove.next;
        }
        toRemove.prev = null;
        toRemove.next = null;
        return toRemove.value;
    }

    // From the eldest entry to the newest.
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        MapIterator<K, V> iterator = new AscendingIterator<K, V>(head, tail) {
            @Override
            public Entry<K, V> forward(Entry<K, V> entry) {
                return entry.prev;
            }

            @Override
            public Entry<K, V> backward(Entry<K, V> entry) {
                return entry.next;
            }
        };
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    // From the eldest entry to the newest, including entries added while iterating.
    public DescendingIterator descendingIterator() {
        DescendingIterator iterator = new DescendingIterator();
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public DescendingIterator liveIterator() {
        return descendingIterator();
    }

    /** One key and value, linked to the entries added before (next) and after (prev) it. */
    public static class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> prev;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /** An iterator that the map tells of removed entries. */
    public abstract static class MapIterator<K, V> implements Iterator<Map.Entry<K, V>> {
        public abstract void supportRemove(Entry<K, V> entry);
    }

    /** Walks from start to expectedEnd, from newer entries to older ones unless forward() says otherwise. */
    public static class AscendingIterator<K, V> extends MapIterator<K, V> {
        public Entry<K, V> expectedEnd;
        public Entry<K, V> nextEntry;

        public AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            this.expectedEnd = expectedEnd;
            this.nextEntry = start;
        }

        public Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }

        public Entry<K, V> backward(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public boolean hasNext() {
            return nextEntry != null;
        }

        @Override
        public void supportRemove(Entry<K, V> entry) {
            if (expectedEnd == entry && entry == nextEntry) {
                nextEntry = null;
                expectedEnd = null;
            }
            if (expectedEnd == entry) {
                expectedEnd = backward(expectedEnd);
            }
            if (nextEntry == entry) {
                nextEntry = nextNode();
            }
        }

        public Entry<K, V> nextNode() {
            if (nextEntry == expectedEnd || expectedEnd == null) {
                return null;
            }
            return forward(nextEntry);
        }

        @Override
        public Map.Entry<K, V> next() {
            Map.Entry<K, V> result = nextEntry;
            nextEntry = nextNode();
            return result;
        }
    }

    /** Walks from the eldest entry to the newest, including entries added on the way. */
    public class DescendingIterator extends MapIterator<K, V> {
        public Entry<K, V> current;
        public boolean beforeStart = true;

        @Override
        public void supportRemove(Entry<K, V> entry) {
            if (entry == current) {
                current = current.next;
                beforeStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.prev != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.prev : null;
            }
            return current;
        }
    }
}
