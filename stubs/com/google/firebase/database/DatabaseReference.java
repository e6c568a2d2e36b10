/* Stand-in for Firebase's DatabaseReference: a path in the in-memory FirebaseDatabase. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : name.split("/")) {
            childPath.add(part);
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    /**
     * Firebase's setValue returns a Task<Void>; this one returns nothing.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
