/*
 * Wraps a loaded config as nullable, matching the ValueWrapper(null) error fallback.
 */
package gdprconsent

import commons.ValueWrapper
import consent.vendorlist.GdprConfig

object PartnerListWrapper : (GdprConfig) -> ValueWrapper<GdprConfig?> {
    override fun invoke(gdprConfig: GdprConfig) = ValueWrapper<GdprConfig?>(gdprConfig)
}
