package com.lorrafen.ads

import analytics.Analytics

/**
 * Creating this forces the Analytics singleton to initialize before logging depends on it.
 */
internal class AdsLogSetup {
    init {
        // Referencing the object makes sure it is initialized
        Analytics.instance
    }
}
