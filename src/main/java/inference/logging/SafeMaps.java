/*
 * Map lookups that return a neutral answer instead of throwing when the map rejects the key's type
 * or a null key.
 */
package inference.logging;

import java.util.Map;
import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SafeMaps {
    static <V> V safeGet(Map<?, V> map, @NullableDecl Object key) {
        Objects.requireNonNull(map);
        try {
            // Maps that refuse a key, such as a sorted map given a foreign type, throw
            // ClassCastException or NullPointerException. Here get yields null and containsKey
            // yields false.
            return map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    static boolean safeContainsKey(Map<?, ?> map, Object key) {
        Objects.requireNonNull(map);
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }
}
