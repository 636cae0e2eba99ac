// Working replacement for a Firebase Realtime Database snapshot: see FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Builds the object back from the node through its empty constructor and public fields. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // A key with no public field throws here; Firebase ignores it with a warning.
                Field field = valueType.getField((String) entry.getKey());
                field.set(object, entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Can't convert the node to " + valueType.getName(), e);
        }
    }
}
