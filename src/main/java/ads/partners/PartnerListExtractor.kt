/*
 * Builds the consentable ad-partner lists at construction time by reflecting over AdNetwork, then
 * reports through result whether the network list version grew. The init block reads the
 * companion's values(), keeps only networks whose isConsentable is true, and sorts each into
 * iabPartners or boolPartners by isIabPartner. Both lists are filled before the static VERSION is
 * compared with the stored PartnerSettings version, so a subscriber reacting to result sees
 * complete lists. A reflection or cast failure is logged and becomes an error on result.
 */
package ads.partners

import app.consent3.ConsentLogger
import com.lorrafen.ads.AdNetwork
import io.reactivex.subjects.MaybeSubject
import java.util.logging.Level

/**
 * Helper class that collects all consentable networks and their values
 */
@Suppress("UNCHECKED_CAST") // Java reflection casting
internal class PartnerListExtractor(
    val settings: PartnerSettings
) {
    /**
     * Emits a value when the network list version grew, completes empty when it did not, and errors
     * if extraction failed.
     */
    val result = MaybeSubject.create<Unit>()
    /**
     * Filled only during init. A failure partway through leaves in place whatever entries were
     * added before it.
     */
    val boolPartners = mutableListOf<AdsBoolPartnerData>()
    val iabPartners = mutableListOf<AdsIabPartnerData>()

    init {
        runCatching {
            val networkVersion = AdNetwork::class.java.getField("VERSION")
            val isConsentable = AdNetwork::class.java.getMethod("isConsentable")
            val isIabPartner = AdNetwork::class.java.getMethod("isIabPartner")
            val getNetworkName = AdNetwork::class.java.getMethod("getNetworkName")
            val oldValues = AdNetwork::class.java.getMethod("getOldValues")
            val getTitleResId = AdNetwork::class.java.getMethod("getTitleResId")
            val getDescriptionResId = AdNetwork::class.java.getMethod("getDescriptionResId")
            val getPolicyUrl = AdNetwork::class.java.getMethod("getPrivacyPolicyUrl")
            val getVendorId = AdNetwork::class.java.getMethod("getIabVendorId")
            val getAgapId = AdNetwork::class.java.getMethod("getAgapId")

            // Companion is a static field, so it is made accessible and read with a null receiver.
            // If values() does not return an Iterable, the safe cast yields null, no partners are
            // collected, and the version check still runs.
            AdNetwork::class.java
                .getDeclaredField("Companion")
                .let {
                    it.isAccessible = true
                    it[null]
                }
                .let { it.javaClass.getMethod("values").invoke(it) }
                .let { it as? Iterable<Any?> }
                ?.filter { isConsentable.invoke(it) as Boolean }
                ?.forEach { network ->
                    if (isIabPartner.invoke(network) as Boolean) {
                        // vendorId must come back as an Int, or the cast throws and the whole
                        // extraction fails. agapId uses a safe cast and becomes null instead.
                        iabPartners += AdsIabPartnerData(
                            name = getNetworkName.invoke(network) as String,
                            vendorId = getVendorId.invoke(network) as Int,
                            agapId = getAgapId.invoke(network) as? Int
                        )
                    } else {
                        boolPartners += AdsBoolPartnerData(
                            name = getNetworkName.invoke(network) as String,
                            oldNames = oldValues.invoke(network) as Set<String>,
                            titleResId = getTitleResId.invoke(network) as Int,
                            descriptionResId = getDescriptionResId.invoke(network) as Int,
                            privacyPolicyUrl = getPolicyUrl.invoke(network) as String,
                            agapId = getAgapId.invoke(network) as? Int
                        )
                    }
                }

            val currentVersion = networkVersion.getInt(null)
            // The check is strictly greater. With a stored version of 3, a current VERSION of 4 is
            // saved and emits success, while 3 or lower only completes.
            if (currentVersion > settings.getAdsPartnerListVersion().get()) {
                settings.getAdsPartnerListVersion().set(currentVersion)
                result.onSuccess(Unit)
            } else {
                result.onComplete()
            }

            val logger = ConsentLogger.CONSENT_MODULE
            if (logger.isEnabled) {
                logger.javaLogger.log(
                    Level.CONFIG,
                    "Ads partner list info extracted, version=$currentVersion, " +
                            "bool partners count=${boolPartners.size}, iab partners count=${iabPartners.size}, "
                )
            }
        }.onFailure {
            val logger = ConsentLogger.CONSENT_MODULE
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.SEVERE, "Can't extract ads partner list info: ${it.message}")
            }
            // The guard skips onError when result has already terminated, for example if the
            // logging after the version check threw.
            if (!result.hasValue() && !result.hasComplete()) result.onError(it)
        }
    }
}
