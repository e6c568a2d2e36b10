/* Stand-in for Firebase's Query: a path, an optional ordering and the listeners added through it. */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;
    ValueEventListener valueListener;
    ChildEventListener childListener;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    /**
     * A second orderByChild call just replaces the ordering in this stub, unlike Firebase, which
     * throws IllegalArgumentException when orderBy calls are combined.
     */
    public Query orderByChild(String name) {
        return new Query(database, path, name);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Query query = new Query(database, path, orderBy);
        query.valueListener = listener;
        database.listen(query);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Query query = new Query(database, path, orderBy);
        query.valueListener = listener;
        database.tellOnce(query);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.forget(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.forget(listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Query query = new Query(database, path, orderBy);
        query.childListener = listener;
        database.listen(query);
        return listener;
    }

    /** Tells this query's listener how the node at its path went from oldValue to newValue (all new when just added). */
    void changed(Object oldValue, Object newValue, boolean added) {
        if (valueListener != null && (added || !Objects.equals(oldValue, newValue))) {
            final DataSnapshot snapshot = snapshot(newValue);
            database.post(new Runnable() {
                @Override
                public void run() {
                    valueListener.onDataChange(snapshot);
                }
            });
        }
        if (childListener == null) {
            return;
        }
        String previous = null;
        for (final DataSnapshot child : snapshot(newValue).getChildren()) {
            final Object old = oldValue instanceof Map ? ((Map) oldValue).get(child.getKey()) : null;
            if (!child.value.equals(old)) {
                final String previousName = previous;
                database.post(new Runnable() {
                    @Override
                    public void run() {
                        if (old == null) {
                            childListener.onChildAdded(child, previousName);
                        } else {
                            childListener.onChildChanged(child, previousName);
                        }
                    }
                });
            }
            previous = child.getKey();
        }
        // Only added, changed and removed child events are posted; this stub never calls
        // onChildMoved, unlike Firebase, which reports a child whose position in the ordering
        // changes.
        for (final DataSnapshot child : snapshot(oldValue).getChildren()) {
            if (!(newValue instanceof Map) || !((Map) newValue).containsKey(child.getKey())) {
                database.post(new Runnable() {
                    @Override
                    public void run() {
                        childListener.onChildRemoved(child);
                    }
                });
            }
        }
    }

    private DataSnapshot snapshot(Object value) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value, orderBy);
    }
}
