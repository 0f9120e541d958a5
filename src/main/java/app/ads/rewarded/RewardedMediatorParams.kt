/*
 * Groups the timeout settings and custom floor that a rewarded show call receives.
 */
package app.ads.rewarded

import app.floor.CustomFloor

internal data class RewardedMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloor,
)
