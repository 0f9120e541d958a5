/*
 * Turns an installation id and advertising info into the header map sent with the settings page
 * request, reading the other values from the view model's dependencies; ConsentViewModel calls it
 * on the IO dispatcher.
 */
package app.consent5

import app.storage2.getLocaleLanguageTags
import applies.Region
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import privacy.consent.ConsentStatus

/**
 * Class that generates request headers for web-page with consent settings.
 */
internal class RequestHeadersBuilder(val viewModel: ConsentViewModel) :
    Function2<String, AdvertisingIdClient.Info, Map<String, String>> {

    /**
     * A missing advertising id becomes an empty value; limit-ad-tracking becomes "1" when enabled
     * and "0" otherwise.
     */
    override fun invoke(installationId: String, adInfo: AdvertisingIdClient.Info): Map<String, String> {
        val headers = mapOf(
            "Accept-Language" to viewModel.resourceProvider.context.getLocaleLanguageTags(),
            "X-Easy-Installation-Id" to installationId,
            "X-Easy-Advertising-Id" to adInfo.id.orEmpty(),
            "X-Easy-EAID" to viewModel.identification.easyAppId,
            "X-Easy-EUID" to viewModel.identification.adIdStore.euid,
            "X-Easy-Applies" to viewModel.appliesProvider.region.code.toString(),
            "X-Easy-LAT" to if (adInfo.isLimitAdTrackingEnabled) "1" else "0",
            "X-Easy-Restart-Deeplink" to "vendorapp://launch_${viewModel.resourceProvider.context.packageName}",
            "X-Easy-Module-Ver" to "5.2.0",
            "X-Easy-Module-Type" to "main",
            "X-Easy-OS-Ver" to viewModel.deviceInfo.osVersion,
        ).toMutableMap()

        // Only the US_CA region gets the extra DNSO header, which is "1" when the stored consent
        // state is blocking; the map is made mutable so this header can be added.
        if (viewModel.appliesProvider.region == Region.US_CA) {
            // A stored state that is not a ConsentStatus makes this cast throw ClassCastException.
            val dnso = (viewModel.consentManager.privacyStorage.consentState as ConsentStatus).blocking
            headers["X-Easy-CCPA-DNSO"] = if (dnso) "1" else "0"
        }

        return headers
    }
}
