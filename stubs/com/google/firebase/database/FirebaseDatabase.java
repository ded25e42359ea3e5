/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. It holds one
 * tree of values in memory for the process and has only the members that the app calls; nothing
 * reaches a server.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class FirebaseDatabase {
    /**
     * The hosted database's key order: keys that read as 32-bit integers first, by value, then the
     * others as text.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null && !x.equals(y)) return x.compareTo(y);
        if ((x == null) != (y == null)) return x != null ? -1 : 1;
        return a.compareTo(b);
    };
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Maps are TreeMaps in KEY_ORDER and are never changed once stored: a write copies the maps
     * along its path, so a snapshot keeps what it read.
     */
    private Object root;
    private long lastPush;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * A null path fails at once, as the hosted client's does.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof TreeMap ? ((TreeMap<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, value);
    }

    /**
     * Returns node with value at path[i..]; empty maps are dropped, as the hosted database keeps
     * no empty nodes.
     */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof TreeMap) map.putAll((TreeMap<String, Object>) node);
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    /**
     * Fixed-width and rising, so a key pushed later sorts after one pushed earlier.
     */
    synchronized String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis());
        return String.format("-%015d", lastPush);
    }
}
