/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry): a small working
 * in-memory database. The tree starts from catalogue.json beside this file (what the server holds);
 * listeners are told of changes on the main thread, posted, as the real client delivers them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Query> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long lastPushTime;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("catalogue.json")) {
                instance = new FirebaseDatabase(toTree(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())));
            } catch (Exception e) {
                throw new IllegalStateException("catalogue.json can't be read", e);
            }
        }
        return instance;
    }

    /**
     * The flag is ignored; in Firebase it turns on the disk cache and must be set before any other
     * use of the database.
     */
    public void setPersistenceEnabled(boolean enabled) {
        // Everything is kept in memory.
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /**
     * Gives a dash and the base-36 time in milliseconds, one higher than the last key's if the
     * clock has not moved on, so keys still sort by creation; Firebase's push IDs are 20
     * characters, a time part then random ones.
     */
    synchronized String newPushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return "-" + Long.toString(lastPushTime, 36);
    }

    synchronized void set(List<String> path, Object value) {
        Object oldRoot = root;
        root = replace(root, path, 0, toTree(value));
        for (Query query : listeners) {
            query.changed(get(oldRoot, query.path), get(root, query.path), false);
        }
    }

    synchronized void listen(Query query) {
        listeners.add(query);
        tellOnce(query);
    }

    synchronized void tellOnce(Query query) {
        query.changed(null, get(root, query.path), true);
    }

    /** Drops the queries that tell the listener, a ValueEventListener or a ChildEventListener. */
    synchronized void forget(Object listener) {
        for (Iterator<Query> queries = listeners.iterator(); queries.hasNext(); ) {
            Query query = queries.next();
            if (query.valueListener == listener || query.childListener == listener) {
                queries.remove();
            }
        }
    }

    void post(Runnable runnable) {
        mainThread.post(runnable);
    }

    private static Object get(Object node, List<String> path) {
        for (String name : path) {
            node = node instanceof Map ? ((Map) node).get(name) : null;
        }
        return node;
    }

    /** Copies the nodes along the path, so that the old tree stays as it was for comparison. */
    private static Object replace(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = replace(copy.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            copy.remove(path.get(depth));
        } else {
            copy.put(path.get(depth), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Numbers become Long or Double; maps, JSON objects and plain objects (by their fields) become trees. */
    private static Object toTree(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            return number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        try {
            if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    putChild(tree, key, json.get(key));
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putChild(tree, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                // Objects are read by all declared fields, private ones too; Firebase reads public
                // fields and getters.
                for (Field field : value.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        putChild(tree, field.getName(), field.get(value));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void putChild(Map<String, Object> tree, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            tree.put(key, child);
        }
    }
}
