package ads.partners

import yj.Preference

/**
 * Stores the last seen ads network list version, so a newer one can be detected.
 */
internal interface PartnerSettings {
    val version: Preference<Int>
}
