/*
 * Read-only contract for an on/off switch, a placement set, five integer settings and a pass flag.
 */
package app.interstitial

public interface InterstitialLanviTecConfig {
    public val isEnabled: Boolean
    public val placements: Set<String>
    public val impressionCount: Int
    public val sessionCount: Int
    public val userCap: Int
    public val impressionDelaySec: Int
    public val impressionEveryN: Int
    public val passEnabled: Boolean
}
