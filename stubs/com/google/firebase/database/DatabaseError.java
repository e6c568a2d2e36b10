/* Stand-in for Firebase's DatabaseError. */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * A plain RuntimeException here; Firebase gives a DatabaseException.
     */
    public Exception toException() {
        return new RuntimeException(message);
    }
}
