/*
 * Adds an eligibility check on top of the adapter base.
 */
package mediation2

import k6.MediationConfigProvider as MediatorConfig
import dalvavel.DalvaVelConfigSpec
import app.adconfig.AdAvailabilityChecker
import config.AdsConfigDto

internal abstract class NetworkEligibility<T : DalvaVelConfigSpec> : AdapterBase<T>() {

    fun isEligible(config: AdsConfigDto?, mediatorConfig: MediatorConfig, map: Map<*, *>): Boolean {
        // A network counts as eligible only when the checker reports this format and network as
        // available and the map has entries.
        return AdAvailabilityChecker.isAvailable(config, format, network) &&
                map.isNotEmpty()
    }
}
