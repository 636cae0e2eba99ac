// Working replacement for a Firebase Realtime Database location: see FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a path into the shared in-memory tree; unlike Firebase, which writes and delivers events
 * asynchronously on the main thread, setValue and addValueEventListener here call every matching
 * listener synchronously on the calling thread before returning.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores a value, or an object's public fields, here; null removes the node. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        List<Listener> toCall = new ArrayList<>();
        synchronized (database) {
            String[] keys = path.split("/");
            Map<String, Object> node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            Object tree = toTree(value);
            if (tree == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], tree);
            }
            for (Listener listener : database.listeners) {
                String at = listener.reference.path;
                if (path.equals(at) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                    toCall.add(listener);
                }
            }
        }
        for (Listener listener : toCall) {
            listener.fire();
        }
    }

    /** The listener hears the node's data now and after every change at or under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Listener registered = new Listener(this, listener);
        synchronized (database) {
            database.listeners.add(registered);
        }
        registered.fire();
        return listener;
    }

    /** The listener no longer hears this node. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(r -> r.listener == listener && r.reference.path.equals(path));
        }
    }

    @SuppressWarnings("unchecked")
    private Object read() {
        synchronized (database) {
            Object node = database.root;
            for (String key : path.split("/")) {
                node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
            }
            return node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : node;
        }
    }

    /**
     * Only public fields are read, so getters are ignored and a Map or List becomes a node of its
     * own public fields instead of its entries, unlike the Firebase client.
     */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    fields.put(field.getName(), toTree(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return fields;
    }

    static final class Listener {
        final DatabaseReference reference;
        final ValueEventListener listener;

        Listener(DatabaseReference reference, ValueEventListener listener) {
            this.reference = reference;
            this.listener = listener;
        }

        void fire() {
            listener.onDataChange(new DataSnapshot(reference.read()));
        }
    }
}
