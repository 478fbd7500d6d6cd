package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pool which stores a list of values per key. The keys are kept in a circular linked list
 * around a sentinel node.
 *
 * @param <K> The type of keys contained in the pool.
 * @param <V> The type of values contained in the pool.
 */
public class KeyedPool<K extends Poolable, V> {
    public final Node<K, V> sentinel = new Node<>(null);
    public final Map<K, Node<K, V>> index = new HashMap<>();

    /** Puts the given value into the pool among the values for the given key. */
    public void put(final K key, final V value) {
        Node<K, V> node = index.get(key);
        if (node == null) {
            node = new Node<K, V>(key);
            // Unlink the node and insert it at the tail, just before the sentinel.
            Node<K, V> prev = node.prev;
            prev.next = node.next;
            node.next.prev = prev;
            node.prev = sentinel.prev;
            node.next = sentinel;
            sentinel.prev = node;
            node.prev.next = node;
            index.put(key, node);
        } else {
            key.release();
        }
        if (node.values == null) {
            node.values = new ArrayList<>();
        }
        node.values.add(value);
    }

    /**
     * Removes and returns a value for the given key if available, or null otherwise. The key is
     * moved to the head of the list.
     */
    public V get(final K key) {
        Node<K, V> node = index.get(key);
        if (node == null) {
            node = new Node<K, V>(key);
            index.put(key, node);
        } else {
            key.release();
        }
        // Unlink the node and insert it at the head, just after the sentinel.
        Node<K, V> prev = node.prev;
        prev.next = node.next;
        node.next.prev = prev;
        node.prev = sentinel;
        node.next = sentinel.next;
        node.next.prev = node;
        node.prev.next = node;
        return node.pop();
    }

    /**
     * Walks the list from the tail and returns the first value found, or null if the pool is
     * empty.
     */
    public V removeOldest() {
        Node<K, V> node = sentinel;
        while ((node = node.prev) != sentinel) {
            V value = node.pop();
            if (value != null) {
                return value;
            }
            // Drop empty nodes when removing from the tail.
            Node<K, V> prev = node.prev;
            prev.next = node.next;
            node.next.prev = prev;
            index.remove(node.key);
            node.key.release();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(Strings.decrypt(""));
        boolean hasItem = false;
        Node<K, V> node = sentinel.next;
        while (!node.equals(sentinel)) {
            hasItem = true;
            sb.append('{').append(node.key).append(':');
            DoneParamBuilder.append(sb, node.values != null ? node.values.size() : 0, "");
            node = node.next;
        }
        if (hasItem) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return DoneParamBuilder.build("", sb);
    }

    public static class Node<K, V> {
        public final K key;

        public Node<K, V> prev = this;
        public Node<K, V> next = this;
        public List<V> values;

        public V pop() {
            final int size = values != null ? values.size() : 0;
            return size > 0 ? values.remove(size - 1) : null;
        }

        public Node(final K key) {
            this.key = key;
        }

        public Node() {
            this(null);
        }
    }
}
