/*
 * Lazily builds and caches a map's entry-set and values views. On first use, entrySet asks the
 * subclass for its set through createEntries, and values wraps this map in a MapValues view. Each
 * view is stored in a transient field and returned on every later call.
 */
package inference.logging;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

abstract class AbstractCachedMap<K, V> extends AbstractMap<K, V> {
    private transient @NullableDecl Set<Map.Entry<K, V>> entries;
    private transient @NullableDecl Collection<V> values;

    abstract Set<Map.Entry<K, V>> createEntries();

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // Reads the field once into a local so the null check and the returned value see the same
        // reference.
        Set<Map.Entry<K, V>> entries = this.entries;
        if (entries == null) {
            entries = createEntries();
            this.entries = entries;
        }
        return entries;
    }

    @Override
    public final Collection<V> values() {
        Collection<V> values = this.values;
        if (values == null) {
            values = new MapValues<>(this);
            this.values = values;
        }
        return values;
    }
}
