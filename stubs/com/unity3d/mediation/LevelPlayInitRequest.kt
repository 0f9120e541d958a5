package com.unity3d.mediation

/** Stand-in for LevelPlay's init request: the app key and the legacy ad formats. */
class LevelPlayInitRequest private constructor(val appKey: String, val legacyAdFormats: List<LevelPlay.AdFormat>, val userId: String?) {
    class Builder(private val appKey: String) {
        private var formats: List<LevelPlay.AdFormat> = emptyList()
        private var userId: String? = null

        fun withLegacyAdFormats(formats: List<LevelPlay.AdFormat>) = apply { this.formats = formats }

        fun withUserId(userId: String) = apply { this.userId = userId }

        fun build() = LevelPlayInitRequest(appKey, formats, userId)
    }
}
