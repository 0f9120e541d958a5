/*
 * Holds the request extras shared by the custom adapters, plus a helper that parses placement ids.
 */
package com.ironsource.adapters.custom.levelplayinmobi

import androidx.annotation.Keep

/**
 * The InMobi network adapter LevelPlay pairs with the custom interstitial and rewarded adapters;
 * [extrasMap] marks each request as coming through LevelPlay.
 */
@Keep
class LevelPlayInMobiCustomAdapter {
    companion object {
        /**
         * One fixed, read-only map that every request shares.
         */
        val extrasMap: Map<String, String> = mapOf("tp" to "c_levelplay")
    }
}

/** The InMobi placement id as a number, or null when it is missing or not numeric. */
internal fun parseToLong(value: String?): Long? = value?.toLongOrNull()
