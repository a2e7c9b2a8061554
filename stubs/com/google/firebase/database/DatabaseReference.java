/*
 * Stand-in for a Firebase Realtime Database location (see FirebaseDatabase in this folder). Writes
 * change the in-memory tree at once; completion listeners are called later, on the main looper.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(db, childPath);
    }

    /**
     * Firebase completes the returned Task only once the server has committed the write; this stub
     * changes the in-memory tree and returns a Task that is already finished.
     */
    public Task<Void> setValue(Object value) {
        synchronized (db) {
            if (path.isEmpty()) {
                db.root.clear();
                if (value != null) {
                    db.root.putAll((Map<String, Object>) toTree(value));
                }
                return Tasks.forResult(null);
            }
            Map<String, Object> parent = db.root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object node = parent.get(key);
                if (!(node instanceof Map)) {
                    node = new TreeMap<String, Object>();
                    parent.put(key, node);
                }
                parent = (Map<String, Object>) node;
            }
            String key = path.get(path.size() - 1);
            if (value == null) {
                parent.remove(key);
            } else {
                parent.put(key, toTree(value));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(final CompletionListener listener) {
        removeValue();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    /** Strings, numbers and booleans are kept as they are, maps and objects as trees of them. */
    private static Object toTree(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(tree, String.valueOf(entry.getKey()), entry.getValue());
            }
            return tree;
        }
        // Only public fields are read here, while Firebase's mapper also reads public getters.
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    putChild(tree, field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return tree;
    }

    private static void putChild(Map<String, Object> tree, String key, Object value) {
        if (value != null) {
            tree.put(key, toTree(value));
        }
    }
}
