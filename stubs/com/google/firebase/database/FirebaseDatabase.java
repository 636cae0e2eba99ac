// Working replacement for the Firebase Realtime Database, whose servers can't be had here: one
// in-memory tree for this process, with push keys and value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference.Listener> listeners = new ArrayList<>();
    private long lastPushTime;
    private int pushCounter;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Keys sort in the order they were made, like the real push ids. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        // Digits and a counter here; Firebase ids mix in random characters.
        return String.format("-%013d%06d", now, pushCounter);
    }
}
