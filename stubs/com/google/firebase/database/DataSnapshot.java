/* Stand-in for Firebase's DataSnapshot: a node's key and value, its children in the query's order. */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue(), null));
            }
        }
        if (orderBy != null) {
            Collections.sort(children, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    int byRank = Integer.compare(rank(a.child(orderBy)), rank(b.child(orderBy)));
                    return byRank != 0 ? byRank : compareValues(a.child(orderBy), b.child(orderBy));
                }
            });
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private Object child(String name) {
        return value instanceof Map ? ((Map) value).get(name) : null;
    }

    /** Firebase orders missing values first, then booleans, numbers, strings and objects; equal ones keep key order. */
    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable && !(a instanceof Map) ? ((Comparable) a).compareTo(b) : 0;
    }

    /**
     * Fills every declared field by name, private ones too, and calls no setters; Firebase's
     * mapper uses public fields and setters. A missing no-argument constructor gives
     * IllegalArgumentException here, DatabaseException in Firebase.
     */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            return number.longValue();
        }
        if (!(value instanceof Map) || type.isAssignableFrom(Map.class)) {
            return value;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object child = ((Map) value).get(field.getName());
                if (child != null) {
                    field.setAccessible(true);
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
