/*
 * Supplies the stored partner list version that the extractor compares and raises.
 */
package ads.partners

import preferences.PreferenceProperty

internal interface PartnerSettings {
    fun getAdsPartnerListVersion(): PreferenceProperty<Int>
}
