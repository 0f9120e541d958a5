package com.unity3d.mediation

/** Stand-in for LevelPlay's banner size. */
class LevelPlayAdSize private constructor(val width: Int, val height: Int, val description: String) {
    companion object {
        @JvmField val BANNER = LevelPlayAdSize(320, 50, "BANNER")
        @JvmField val LARGE = LevelPlayAdSize(320, 90, "LARGE")
        @JvmField val MEDIUM_RECTANGLE = LevelPlayAdSize(300, 250, "RECTANGLE")
        @JvmField val LEADERBOARD = LevelPlayAdSize(728, 90, "LEADERBOARD")

        /** An adaptive banner [width] dp wide, at the standard banner's height (the SDK may return null). */
        @JvmStatic
        fun createAdaptiveAdSize(context: android.content.Context, width: Int): LevelPlayAdSize? =
            LevelPlayAdSize(width, 50, "ADAPTIVE")

        @JvmStatic
        fun createCustomSize(width: Int, height: Int) = LevelPlayAdSize(width, height, "CUSTOM")
    }
}
