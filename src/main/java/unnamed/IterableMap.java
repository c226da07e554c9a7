/*
 * Keeps key-value nodes in an ArrayList, so iteration follows insertion order. Lookups scan the
 * list linearly with equals, putIfAbsent never replaces an existing value, and the iterator hands
 * out each node's immutable entry.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按插入顺序保存节点、可按插入顺序迭代的Map
 */
public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    // 按插入顺序排列的节点
    private final List<Node<K, V>> nodes = new ArrayList<>();

    protected Node<K, V> findNode(K k) {
        for (Node<K, V> node : nodes) {
            // The stored key's equals is used, so a null lookup key matches nothing.
            if (node.entry.getKey().equals(k)) {
                return node;
            }
        }
        return null;
    }

    protected Node<K, V> createNode(@NonNull K k, @NonNull V v) {
        Node<K, V> node = new Node<>(k, v);
        nodes.add(node);
        return node;
    }

    public V putIfAbsent(@NonNull K k, @NonNull V v) {
        Node<K, V> c = findNode(k);
        if (c != null) {
            // For an existing key its value is returned and v is dropped; a null return means v
            // was added.
            return c.value;
        }
        createNode(k, v);
        return null;
    }

    public V remove(@NonNull K k) {
        Node<K, V> node = findNode(k);
        if (node == null) {
            return null;
        }
        nodes.remove(node);
        return node.value;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        final Iterator<Node<K, V>> it = nodes.iterator();
        // This iterator has no remove, so removing through it throws
        // UnsupportedOperationException, and changing the map during iteration makes the list
        // iterator throw ConcurrentModificationException.
        return new Iterator<Map.Entry<K, V>>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Map.Entry<K, V> next() {
                return it.next().entry;
            }
        };
    }

    protected static class Node<K, V> {
        final V value;
        final Map.Entry<K, V> entry;

        Node(K k, V v) {
            this.value = v;
            this.entry = new AbstractMap.SimpleImmutableEntry<>(k, v);
        }
    }
}
