/*
 * Orders snapshot entries by path name in natural string order.
 */
package app.cachesize

class EntryNameComparator : Comparator<DirectoryEntry> {
    override fun compare(
        o1: DirectoryEntry,
        o2: DirectoryEntry
    ): Int = compareValues(o1.name, o2.name)
}
