/*
 * Iterates a CompactHashMap by index, yielding the entry of its values array at each position.
 */
package inference.logging;

final class IndexedValueIterator extends IndexIterator {
    final CompactHashMap map;

    IndexedValueIterator(CompactHashMap map) {
        super(map, null);
        this.map = map;
    }

    @Override
    final Object valueAt(int i) {
        return this.map.values[i];
    }
}
