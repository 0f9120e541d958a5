/*
 * Base for objects that react to a new AdsConfig through apply, plus shared helpers that turn
 * on/off flags, floor settings and step-priority settings into short log text.
 */
package ads.config

import mediation.CustomFloorConfig as AdPriceFloorConfig
import pricing.AdPriceStepConfig

internal abstract class AdsConfigConsumer {

    abstract fun apply(config: AdsConfig)

    companion object {

        fun Boolean.describeState() = if (this) "enabled" else "disabled"

        // A disabled floor config prints only "disabled"; an enabled one adds its floors and
        // end-cycle flag.
        fun AdPriceFloorConfig.describeFloorConfig() = if (isEnabled) {
            "${isEnabled.describeState()}, floors=${floors}, end_cycle=${isEndCycle}"
        } else {
            isEnabled.describeState()
        }

        fun AdPriceStepConfig.describeStepPriority() = if (isEnabled) {
            "${isEnabled.describeState()}, step=${stepPriority.step}, priority=${stepPriority.priority}"
        } else {
            isEnabled.describeState()
        }

    }

}
