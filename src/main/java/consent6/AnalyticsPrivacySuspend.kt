/*
 * Suspends on awaitProviders with the manager's adsData and regionDetector as a pair, returning
 * its result.
 */
package consent6

internal class AnalyticsPrivacySuspend(

    private val consentManager: ConsentManager

) {

    suspend operator fun invoke(): Any? =
        awaitProviders(
            Pair(consentManager.adsData, consentManager.regionDetector)
        )
}
