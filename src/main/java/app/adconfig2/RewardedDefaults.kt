/*
 * Holds a rewarded policy and rewarded timeouts for AdFormat.REWARDED, both built from fixed
 * arguments.
 */
package app.adconfig2

import ads.frequency.RewardedPolicy
import adconfig.InstanceConfig as RewardedTimeouts
import com.lorrafen.ads.AdFormat

internal class RewardedDefaults {
    val rewardedPolicy: RewardedPolicy = RewardedPolicy()
    val rewardedSettings: RewardedTimeouts = RewardedTimeouts(
        AdFormat.REWARDED,
        15000L,
        1.0,
        1.0
    )
}
