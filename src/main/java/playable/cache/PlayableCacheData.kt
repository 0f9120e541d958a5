package playable.cache

import device.orientation.Orientation
import java.io.File

/**
 * The cached files of a playable by URL, in the order the repository put them (common part
 * first), and the orientation it is shown in.
 */
data class PlayableCacheData(val resources: Map<String, File>, val orientation: Orientation)
