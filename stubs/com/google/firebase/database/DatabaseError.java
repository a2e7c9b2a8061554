/*
 * Stand-in for a Firebase Realtime Database error (see FirebaseDatabase in this folder). The
 * in-memory database reports none; the type is there for the listeners that take it.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, null);
    }
}
