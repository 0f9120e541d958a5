package playable.cache

import screen.Orientation

/**
 * Insertion order of resources is kept because the map is a LinkedHashMap; values may be null.
 */
data class PlayableCacheData(val resources: LinkedHashMap<String, String?>, val orientation: Orientation)
