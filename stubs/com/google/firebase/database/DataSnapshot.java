/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot (see FirebaseDatabase): what
 * a read found at one path.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The children in key order; none where the path holds a single value or nothing.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /**
     * A String, Boolean, Long, Double or Map; null where the path holds nothing.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Fills a new object through the setter, or else the field, named by each child's key.
     */
    public <T> T getValue(Class<T> type) {
        return type.cast(convert(value, type));
    }

    /**
     * getTips_node and setTips_node give tips_node; getTipsViews gives tipsViews.
     */
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Map && type != Object.class && !Map.class.isAssignableFrom(type)) {
            return toObject((Map<?, ?>) value, type);
        }
        if (!(value instanceof Number)) return value;
        Number number = (Number) value;
        // A Long outside the int range is cut down silently here, while the hosted client's mapper
        // throws a DatabaseException for such a value.
        if (type == int.class || type == Integer.class) return number.intValue();
        if (type == long.class || type == Long.class) return number.longValue();
        if (type == double.class || type == Double.class) return number.doubleValue();
        if (type == float.class || type == Float.class) return number.floatValue();
        return value;
    }

    private static Object toObject(Map<?, ?> children, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> child : children.entrySet()) {
                set(object, (String) child.getKey(), child.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // This stub reports a failed conversion as an IllegalArgumentException, while the
            // hosted client throws a DatabaseException.
            throw new IllegalArgumentException("Cannot make " + type.getName(), e);
        }
    }

    private static void set(Object object, String key, Object value) throws ReflectiveOperationException {
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterCount() == 1
                    && property(method.getName()).equals(key)) {
                method.invoke(object, convert(value, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(key)) {
                    field.setAccessible(true);
                    field.set(object, convert(value, field.getType()));
                    return;
                }
            }
        }
    }
}
