/*
 * Stand-in for the Firebase Realtime Database query (see FirebaseDatabase in this folder). Like the
 * real one it reports to its listeners later, on the main looper, never inside the call.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final int limitLast;

    Query(FirebaseDatabase db, List<String> path, String orderBy, int limitLast) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.limitLast = limitLast;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, limitLast);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The node at path, its children ordered as the query asks (by key without orderByChild). */
    private Object read() {
        Object node = db.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (orderBy != null) {
            children.sort((a, b) -> compare(childValue(a.getValue()), childValue(b.getValue())));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(Math.max(0, children.size() - limitLast), children.size())) {
            result.put(child.getKey(), child.getValue());
        }
        return result;
    }

    private Object childValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** Missing values first, then numbers, then strings; equal values keep their key order. */
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return Integer.compare(rank(a), rank(b));
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Number ? 1 : value instanceof String ? 2 : 3;
    }
}
