/*
 * Uses reflection to copy an object's own declared String fields and non-boolean primitive fields
 * into a JSONObject, each under its field name.
 */
package unnamed;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Reads the advertiser info a network keeps in its ad object: the object's own text and number
 * fields, by name, into a JSON object. Null when there is no ad or nothing to read.
 */
public final class AdInfoReflector {
    private AdInfoReflector() {
    }

    /**
     * sourceName is not read. Inherited fields are skipped because getDeclaredFields lists only
     * the class's own, and reflection errors propagate to the caller.
     */
    public static Object reflect(String sourceName, Object ad) throws Exception {
        if (ad == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        for (Field field : ad.getClass().getDeclaredFields()) {
            // && binds tighter than ||, so every String field qualifies and the boolean exclusion
            // applies only to primitives. field.get boxes primitives, so an int 3 is put as 3.
            if (field.getType() == String.class || field.getType().isPrimitive() && field.getType() != boolean.class) {
                field.setAccessible(true);
                Object value = field.get(ad);
                if (value != null) {
                    info.put(field.getName(), value);
                }
            }
        }
        // An object with no qualifying non-null values gives null, not an empty object.
        return info.length() > 0 ? info : null;
    }
}
