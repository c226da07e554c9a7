/*
 * Keeps a HashMap from key to node alongside the iterable map, so key lookups in findNode,
 * contains and entryFor go through hashing; putIfAbsent adds a node made by createNode to it, and
 * remove drops the key from it after the parent's removal.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * 另用HashMap按键保存节点的可迭代Map
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HashIterableMap<K, V> extends IterableMap<K, V> {

    // 元素容器
    private HashMap<K, Node<K, V>> nodes = new HashMap<>();

    @Override
    protected Node<K, V> findNode(K k) {
        return this.nodes.get(k);
    }

    @Override
    public V putIfAbsent(@NonNull K k, @NonNull V v) {
        Node<K,V> c = findNode(k);
        if (c != null)
            return c.value;

        // Returning null signals a new insert; because the value must be non-null, null never
        // stands for an existing mapping here.
        nodes.put(k, createNode(k, v));    // 存储在map的key中
        return null;
    }

    @Override
    public V remove(@NonNull K k) {
        V remove = super.remove(k);
        nodes.remove(k);
        return remove;
    }

    public boolean contains(K k) {
        return this.nodes.containsKey(k);
    }

    public Map.Entry<K, V> entryFor(K k) {
        return contains(k)? this.nodes.get(k).entry : null;
    }
}
