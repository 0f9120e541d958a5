/*
 * Interstitial settings layered on BannerConfig. gameDataConfig is typed as a concrete class,
 * while the LanviTec and force-close configs are interfaces.
 */
package app.interstitial

import app.adconfig.BannerConfig

public interface InterstitialConfig : BannerConfig {
    public val delay: Long
    public val lanviTecConfig: InterstitialLanviTecConfig
    public val userActionDelay: Int
    public val showWithoutConnection: Boolean
    public val gameDataConfig: InterstitialGameDataConfigImpl
    public val forceCloseConfig: ForceCloseConfig
}
