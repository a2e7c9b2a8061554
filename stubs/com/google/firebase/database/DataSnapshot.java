/*
 * Stand-in for a Firebase Realtime Database snapshot (see FirebaseDatabase in this folder): the
 * value read at a location, objects being maps of their public fields.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** Reads a map back into valueType's public fields; a plain value is returned as it is. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field = valueType.getField((String) entry.getKey());
                Object fieldValue = entry.getValue();
                if (field.getType() == long.class || field.getType() == Long.class) {
                    fieldValue = ((Number) fieldValue).longValue();
                }
                field.set(object, fieldValue);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + valueType.getName(), e);
        }
    }
}
