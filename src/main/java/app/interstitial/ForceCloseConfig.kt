/*
 * Read-only contract for an on/off switch and an integer limit.
 */
package app.interstitial

public interface ForceCloseConfig {

    public val isEnabled: Boolean

    public val limit: Int
}
