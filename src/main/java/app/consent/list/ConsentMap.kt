/*
 * A read-only Map view over orderedValues, whose insertion order is the list order. baseValues
 * holds the starting and user-set values, which setAll can keep while pendingReset is set.
 */
package app.consent.list

/**
 * The consent of a list of partners (ad-network bool partners by name, AGAP partners by id) as
 * the ad preferences show it, read as a map of key to consent.
 *
 * [baseValues] holds the consent the screen started from and what the user set on a partner;
 * [orderedValues] is what is shown, in list order. Until the user sets a partner ([pendingReset]),
 * [setAll] gives every partner the default the purposes allow; after that the user's values stand
 * until a full reset.
 */
internal class ConsentMap<K, T>(
    val baseValues: MutableMap<K, Boolean>
) : AbstractMap<K, Boolean>() {

    /**
     * Copied once at construction, so later writes to baseValues reach the shown map only through
     * setAll.
     */
    val orderedValues: LinkedHashMap<K, Boolean> = LinkedHashMap(baseValues)

    /** Set when the user changed a partner since the last full reset. */
    var pendingReset: Boolean = false

    /**
     * Lookups and iteration of this map go through orderedValues, not baseValues.
     */
    override val entries: Set<Map.Entry<K, Boolean>>
        get() = orderedValues.entries

    /** Gives each of [items] (keyed by [keyOf]) the default [value], keeping the user's values unless [resetAll]. */
    fun setAll(items: List<T>, keyOf: (T) -> K, value: Boolean, resetAll: Boolean) {
        // Clearing the flag first means a full reset writes value to every item.
        if (resetAll) pendingReset = false
        items.forEach { item ->
            val key = keyOf(item)
            // Example: with pendingReset true, baseValues {a=false} and value true, a stays false
            // and an unknown b gets true. With pendingReset false, both get true.
            orderedValues[key] = if (pendingReset) baseValues[key] ?: value else value
        }
    }

    /** Overrides the shown consent of [key] (a partner driven by an analytics service or an IAB vendor). */
    fun setValue(value: Boolean, key: K) {
        orderedValues[key] = value
    }

    fun clear() {
        // Empties both maps and the flag, so the next setAll writes only defaults.
        baseValues.clear()
        orderedValues.clear()
        pendingReset = false
    }
}
