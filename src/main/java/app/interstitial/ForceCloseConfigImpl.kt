/*
 * Immutable holder of the two values, taking any limit as given, including zero or negative.
 */
package app.interstitial

public class ForceCloseConfigImpl(
    override val isEnabled: Boolean,
    override val limit: Int
) : ForceCloseConfig
