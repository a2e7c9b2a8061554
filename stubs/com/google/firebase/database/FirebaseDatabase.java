/*
 * Stand-in for the Firebase Realtime Database, which is not served here: a small working database
 * held in memory, one tree per process. Objects are kept as maps of their public fields.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    final TreeMap<String, Object> root = new TreeMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }
}
