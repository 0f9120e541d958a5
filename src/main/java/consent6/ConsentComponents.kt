/*
 * Exposes three read-only dependencies, typed ConsentProvider, ItemCounter and ObdaLioManager, for
 * consent code to share.
 */
package consent6

import gdprconsent.ConsentProvider
import consent.gdpr.ItemCounter
import obdalio.ObdaLioManager

interface ConsentComponents {
    val preferences: ConsentProvider
    val consentSettings: ItemCounter
    val agreementSettings: ObdaLioManager
}
