package com.unity3d.mediation

/** Stand-in for LevelPlay's configuration handed to a successful init. */
class LevelPlayConfiguration(val appKey: String) {
    /**
     * Always false in this stub, whatever LevelPlay's server settings would say.
     */
    val isAdQualityEnabled: Boolean = false
}
