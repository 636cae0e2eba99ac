// Working replacement for a Firebase Realtime Database read error: see FirebaseDatabase. The
// in-memory tree never refuses a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        // Firebase gives a DatabaseException here.
        return new RuntimeException(message);
    }
}
