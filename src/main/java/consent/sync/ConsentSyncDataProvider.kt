/*
 * Assembles the consent sync request from the consent module's stores. syncRequest first runs a
 * chain of guards; each logs and returns an empty Option when it fails. Only after that does it
 * read each consent into its DTO section. An unknown easy, GDPR or CCPA state becomes a null
 * section rather than blocking the send. Decision dates come from formatDate, applied to each
 * store's last-changed timestamp, else its first-changed one. gdprState gives the sync manager the
 * state and info pair that its GDPR change filter checks.
 */
package consent.sync

import android.content.Context
import app.consent3.ConsentLogger
import app.storage2.getVersionCode
import app.storage2.getVersionName
import applies.AppliesProviderImpl
import applies.Region
import bitset.encodeBase64
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.ConsentModule
import consent.analytics.resolveConsentState
import consent.lat.LatProviderImpl
import gdprconsent.GdprConsentStateInfo
import option.Option
import option.optionOf
import privacy.consent.ConsentStatus
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import app.consent4.ConsentSettings
import app.consent7.ConsentState as EasyConsentState
import gdprconsent.ConsentState as GdprConsentState

/**
 * What the consent sync sends: the consent decisions of [consentManager]'s stores, the region and
 * LAT, and the app's and module's versions. The request is built as the first commit's merged sync
 * lambda (app/anr/SyncLambda, mode 1) builds it, on the stores the build holds.
 */
internal class ConsentSyncDataProvider(
    val consentManager: ConsentModule,
    val regionProvider: AppliesProviderImpl,
    val ageRestrictionProvider: LatProviderImpl,
    val deviceInfo: Context,
) {

    /** The GDPR state with its info, as the sync hears of GDPR changes (RouterLambda, mode 2). */
    fun gdprState(): Pair<GdprConsentState, GdprConsentStateInfo> =
        consentManager.gdprConsent.let { Pair(it.getState(), it.getConsentInfo()) }

    /**
     * The sync request, or none while it must not be sent. The checks run in order: the initial
     * check, a known region, a GDPR state that is unknown or complete (TCF v3 lists, partner list,
     * vendor list version and language), then CCPA (a US_CA user needs a known CCPA state); the
     * first that fails logs and gives none.
     */
    fun syncRequest(): Option<SyncRequestDto> {
        val manager = consentManager
        // The first guard: nothing is built before the consent flow reports that its initial check
        // has passed.
        if (!manager.consentFlow.isInitialCheckPassed()) {
            ConsentLogger.config { "[Sync] initial check wasn't passed, skipped" }
            return optionOf(null)
        }
        val region = regionProvider.region
        // The region code is part of the request, so an UNKNOWN region stops the send here.
        if (region == Region.UNKNOWN) {
            ConsentLogger.config { "[Sync] region is unknown, skipped" }
            return optionOf(null)
        }
        val gdpr = manager.gdprConsent
        // The state and the info are read once and reused, so the validity check and the DTO below
        // see the same snapshot.
        val gdprState = gdpr.getState()
        val gdprInfo = gdpr.getConsentInfo()
        // A stored version of -1 fails the check below, so a request never carries -1 as its list
        // version.
        val vendorListVersion = manager.gdprStore.getVendorListVersion().get()
        // The stored list's language: the one VendorListRepository.storeUpdate records and maps the list with.
        val language = manager.gdprStore.getVendorListRequestedLanguage().get()
        // An UNKNOWN GDPR state passes outright. Any other state needs all four conditions,
        // because && binds tighter than ||. For example, ACCEPTED with specification version 2
        // fails, and so does ACCEPTED with an empty language.
        val gdprValid = gdprState == GdprConsentState.UNKNOWN ||
            gdprInfo.vendorListStateInfo?.specificationVersion == 3 &&
            gdprInfo.adsPartnerListStateInfo != null &&
            vendorListVersion != -1 &&
            language.isNotEmpty()
        if (!gdprValid) {
            ConsentLogger.config { "[Sync] gdpr consent not valid for sync, skipped" }
            return optionOf(null)
        }
        val ccpaState = manager.ccpaConsent.consentState
        // CCPA blocks the send only in US_CA. An UNKNOWN CCPA state anywhere else just leaves the
        // CCPA section out further down.
        if (ccpaState == ConsentStatus.UNKNOWN && region == Region.US_CA) {
            ConsentLogger.config { "[Sync] ccpa consent not valid for sync, skipped" }
            return optionOf(null)
        }

        val easyState = manager.easyConsent.consentState
        // An unknown easy consent is sent as a missing section rather than stopping the sync.
        val easy = if (easyState == EasyConsentState.UNKNOWN) {
            null
        } else {
            SyncRequestDto.ConsentEasyDto(easyState.code, formatDate(manager.easyConsent.settings.timestamp()))
        }
        val gdprData = if (gdprState == GdprConsentState.UNKNOWN) {
            null
        } else {
            // This branch is reached only when the check above saw version-3 list info and a
            // partner list, and both !! here rely on that.
            val tcf = gdprInfo.vendorListStateInfo!!
            val analyticsState = manager.privacyConsent.getAnalyticsListState()
            // The four bit sets travel as Base64 strings. Partner booleans become 1 or 0, so
            // {a=true, b=false} is sent as {a=1, b=0}. LinkedHashMap keeps the source order in the
            // JSON.
            SyncRequestDto.ConsentAdsDto.GdprDto(
                vendorListVersion,
                language,
                encodeBase64(tcf.purposes),
                encodeBase64(tcf.legIntPurposes),
                encodeBase64(tcf.vendors),
                encodeBase64(tcf.legIntVendors),
                LinkedHashMap(gdprInfo.adsPartnerListStateInfo!!.boolPartnersConsent.mapValues { if (it.value) 1 else 0 }),
                LinkedHashMap(AnalyticsData.analyticsList.associate { it.analytics.id to it.resolveConsentState(analyticsState) }),
                formatDate(gdpr.settings.timestamp()),
            )
        }
        // CCPA is encoded as 1 for ACCEPTED and as 0 for any other known state.
        val ccpaData = if (ccpaState == ConsentStatus.UNKNOWN) {
            null
        } else {
            SyncRequestDto.ConsentAdsDto.CcpaDto(
                if (ccpaState == ConsentStatus.ACCEPTED) 1 else 0,
                formatDate(manager.ccpaConsent.settings.timestamp()),
            )
        }
        // Additional consent, the region code and LAT go together in the ads section, with LAT
        // sent as 1 when enabled and 0 otherwise.
        val ads = SyncRequestDto.ConsentAdsDto(
            gdprData,
            ccpaData,
            manager.additionalConsent(),
            region.code,
            if (ageRestrictionProvider.getLat()) 1 else 0,
        )
        // The trailing fields are the app's version name and code read from the context, the
        // device's Android release, and two fixed strings.
        return optionOf(
            SyncRequestDto(
                easy, ads, deviceInfo.getVersionName(), deviceInfo.getVersionCode(),
                android.os.Build.VERSION.RELEASE, "5.2.0", "main"
            )
        )
    }

    /**
     * formatDate builds a new SimpleDateFormat on every call, because that class is not safe to
     * share across threads. The literal Z is correct only because the zone is set to UTC.
     * Milliseconds are dropped, so timestamps of 1500 and 1999 ms format the same.
     */
    companion object {
        /** The date of a decision as the sync server reads it: ISO 8601 in UTC. */
        fun formatDate(timestamp: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(timestamp)
    }
}

/** When the decision was last made: its last change, else its first. */
private fun ConsentSettings<*>.timestamp(): Long =
    if (lastModifiedTimestamp.isSet()) lastModifiedTimestamp.get() else firstModifiedTimestamp.get()
