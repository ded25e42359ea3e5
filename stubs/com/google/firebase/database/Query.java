/*
 * Stand-in for the Firebase Realtime Database client's Query (see FirebaseDatabase): a read of one
 * path, optionally limited to its first children.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final int limit;

    Query(FirebaseDatabase db, List<String> path, int limit) {
        this.db = db;
        this.path = path;
        this.limit = limit;
    }

    public Query limitToFirst(int limit) {
        return new Query(db, path, limit);
    }

    /**
     * Reads the path and calls the listener later on the main thread, never inside this call.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(first(db.read(path)))));
    }

    @SuppressWarnings("unchecked")
    private Object first(Object value) {
        if (!(value instanceof TreeMap) || ((TreeMap<?, ?>) value).size() <= limit) return value;
        TreeMap<String, Object> first = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) value).entrySet()) {
            if (first.size() == limit) break;
            first.put(entry.getKey(), entry.getValue());
        }
        return first;
    }
}
