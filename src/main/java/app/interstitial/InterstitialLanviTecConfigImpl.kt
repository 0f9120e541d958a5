/*
 * Immutable data-class implementation of the LanviTec interface, with a module-internal default
 * instance.
 */
package app.interstitial

public data class InterstitialLanviTecConfigImpl(
    override val isEnabled: Boolean,
    override val placements: Set<String>,
    override val impressionCount: Int,
    override val sessionCount: Int,
    override val userCap: Int,
    override val impressionDelaySec: Int,
    override val impressionEveryN: Int,
    override val passEnabled: Boolean
) : InterstitialLanviTecConfig {
    internal companion object {
        /**
         * The default is disabled, with no placements and zero counts and cap. It still keeps a
         * delay of 120, an every-N of 10 and pass enabled, so enabling it through copy inherits
         * those values.
         */
        val DEFAULT = InterstitialLanviTecConfigImpl(
            isEnabled = false,
            placements = emptySet(),
            impressionCount = 0,
            sessionCount = 0,
            userCap = 0,
            impressionDelaySec = 120,
            impressionEveryN = 10,
            passEnabled = true
        )
    }
}
