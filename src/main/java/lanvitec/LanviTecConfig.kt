package lanvitec

import analytics.Analytics
import storage.CacheStorage

class LanviTecConfig(
    val repository: CacheStorage
) {

    /**
     * Forces the analytics object to initialise before tracking events use it.
     */
    init {
        // Touches the analytics singleton
        Analytics
    }

}
