/*
 * Forwards every consent update from the provider to the ad network adapters that accept consent,
 * in priority order. At construction, adapters with neither an IAB nor a boolean consumer are
 * dropped, and the rest are sorted once with ConsentPriorityComparator, which reads this
 * dispatcher's settings. Each adapter can receive IAB consent, a per-network boolean, or both,
 * through sendConsent.
 */
package app.consent

import app.ads2.AdNetworkFragment
import app.consentlogging.ConsentLogging
import app.privacy.ConsentAdsProvider
import com.lorrafen.ads.MediationSdkSupport
import consent6.ConsentAds
import java.util.logging.Level

/**
 * Dispatches user consent to the individual adapters sorted by priority.
 *
 * @property source consent source.
 * @property settings settings used to prioritize the adapters.
 **/
public class ConsentDispatcher(
    val source: ConsentAdsProvider,
    val settings: MediationSdkSupport,
    adNetworks: List<AdNetworkFragment>
) {

    init {
        // Sorting happens only once, in ascending priority order, so every later emission reuses
        // this order. The settings property is assigned before init runs, so the comparator can
        // read it during the sort.
        val sortedAdNetworks = adNetworks.filter { adNetwork ->
            adNetwork.iabConsentConsumer != null || adNetwork.boolConsentConsumer != null
        }.sortedWith(ConsentPriorityComparator(this))

        // The same scheduler is used for subscribing and observing.
        val scheduler = gz.a_2.b
        source.observeConsentAds()
            .u(scheduler)
            .o(scheduler)
            .s(ForwardingConsumer<ConsentAds> { consentAds ->
                val level = Level.INFO
                if (ConsentLogging.isEnabled) {
                    ConsentLogging.logger.log(level, "Consent state changed: $consentAds")
                }
                sortedAdNetworks.forEach { adNetwork ->
                    runCatching {
                        // runCatching catches any Throwable from one adapter and logs it, so
                        // delivery continues with the next adapter in the list.
                        sendConsent(adNetwork, consentAds)
                    }.onFailure { error ->
                        val severe = Level.SEVERE
                        if (ConsentLogging.isEnabled) {
                            ConsentLogging.logger.log(
                                severe,
                                "Unable send consent to ${adNetwork.adNetwork}",
                                error
                            )
                        }
                    }
                }
            })
    }

    /**
     * Send user consent data to [AdNetworkFragment].
     */
    fun sendConsent(adNetworkAdapter: AdNetworkFragment, consent: ConsentAds) {
        // IAB consent.
        adNetworkAdapter.iabConsentConsumer?.let { adapter ->
            val level = Level.CONFIG
            if (ConsentLogging.isEnabled) {
                ConsentLogging.logger.log(level, "Sending IAB consent to ${adNetworkAdapter.adNetwork}")
            }
            adapter.invoke(consent)
        }
        // Boolean consent.
        adNetworkAdapter.boolConsentConsumer?.let { adapter ->
            val consentGiven = consent.isNetworkConsented(adNetworkAdapter.adNetwork.networkName)
            val level = Level.CONFIG
            if (ConsentLogging.isEnabled) {
                ConsentLogging.logger.log(
                    level,
                    "Sending bool consent to ${adNetworkAdapter.adNetwork.networkName}: ${if (consentGiven) "grant" else "revoke"}"
                )
            }
            adapter.invoke(consentGiven)
        }
    }
}
