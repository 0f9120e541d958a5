/*
 * Carries out one of several actions chosen by the id given at construction: forwarding an ANR
 * report, building a consent sync request, resuming a continuation, deciding whether consent is
 * still needed, and sending time-spent events. The sync builder reads GDPR, CCPA, easy consent,
 * region, age restriction and device info from a ConsentSyncDataProvider and returns an Option
 * holding a SyncRequestDto, or null when a gate fails, logging the reason. The gates run in order:
 * initial check passed, region known, GDPR data valid for sync, then CCPA known when in US_CA.
 * Each id expects a specific _instance and p1 type.
 */
package app.anr

import ads.log.AdLogger
import analytics.Analytics
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import common.Option
import consent.analytics.AnalyticsConsentResolver
import consent.ccpa.CCPAConsentState
import app.consent3.ConsentLogger
import consent.manager.ConsentManager
import applies.Region
import consent.sync.ConsentSyncDataProvider
import encoding.encodeBase64
import io.reactivex.ObservableEmitter
import java.util.logging.Level
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import consent.analyticslist.ConsentState as AnalyticsListConsentState
import consent.easy.ConsentState as EasyConsentState
import consent.gdpr.ConsentState as GdprConsentState

class SyncLambda(val _instance: Any, val id: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (id) {
            0 -> { // AnrWatchdog
                val report = p1 as AnrReport
                if (AdLogger.enabled) {
                    // Logged only when AdLogger is enabled; the report goes to the emitter either
                    // way.
                    AdLogger.logger.log(Level.SEVERE, "ANR Detected: $report")
                }
                @Suppress("UNCHECKED_CAST")
                (_instance as ObservableEmitter<AnrReport>).onNext(report)
                Unit
            }
            1 -> { // ConsentSyncDataProvider
                val data = _instance as ConsentSyncDataProvider
                val gdpr = data.consentManager

                // First gate: until the manager's initial check has passed, no request is built.
                val syncRequest: SyncRequestDto? = if (!gdpr.isInitialCheckPassed()) {
                    if (ConsentLogger.enabled) {
                        ConsentLogger.logger.log(Level.CONFIG, "[Sync] initial check wasn't passed, skipped")
                    }
                    null
                } else {

                    val region = data.regionProvider.region
                    // An UNKNOWN region skips sync, so the region code sent later always comes
                    // from a known region.
                    if (region == Region.UNKNOWN) {
                        if (ConsentLogger.enabled) {
                            ConsentLogger.logger.log(Level.CONFIG, "[Sync] region is unknown, skipped")
                        }
                        null
                    } else {

                        val gdprConsent = gdpr.gdprConsent
                        val gdprApplies = gdprConsent.getState()
                        val gdprConsentStateInfo = gdprConsent.getStateInfo()
                        // A value of -1 fails the GDPR gate below whenever the GDPR state is
                        // known.
                        val gdprTcf21ConsentString = gdprConsent.tcfSettings.getTcfVersion()
                        val gdprAdditionalConsent =
                            gdprConsent.tcfSettings.prefs.additionalConsent().get()
                        val analyticsListDataState = gdpr.analyticsListConsent.getAnalyticsListStateInfo()

                        // && binds tighter than ||: the gate passes when the GDPR state is
                        // UNKNOWN, or when spec version 3, a non-null ads partner list, a version
                        // other than -1 and non-empty additional consent all hold. Example: known
                        // state with empty additional consent is skipped.
                        if (gdprApplies == GdprConsentState.UNKNOWN ||
                            gdprConsentStateInfo.vendorListStateInfo?.specificationVersion == 3 &&
                            gdprConsentStateInfo.adsPartnerListStateInfo != null &&
                            gdprTcf21ConsentString != -1 &&
                            gdprAdditionalConsent.isNotEmpty()
                        ) {
                            val ccpaConsentHolder = gdpr.ccpaConsent
                            val cpaApplies = ccpaConsentHolder.getState()
                            // Unknown CCPA state blocks sync only in US_CA; elsewhere it just
                            // leaves the CCPA part null.
                            if (cpaApplies == CCPAConsentState.UNKNOWN && region == Region.US_CA) {
                                if (ConsentLogger.enabled) {
                                    ConsentLogger.logger.log(
                                        Level.CONFIG,
                                        "[Sync] ccpa consent not valid for sync, skipped"
                                    )
                                }
                                null
                            } else {

                                val easyConsent = gdpr.easyConsent
                                val eegApplies = easyConsent.getState()
                                val eegConsentTimestamp = easyConsent.getTimestamp()
                                val eeaInfo: SyncRequestDto.ConsentEasyDto? =
                                    if (eegApplies == EasyConsentState.UNKNOWN) {
                                        null
                                    } else {
                                        val eegConsent = eegApplies.code
                                        val eegConsentDate =
                                            ConsentSyncDataProvider.formatDate(eegConsentTimestamp)
                                        SyncRequestDto.ConsentEasyDto(eegConsent, eegConsentDate)
                                    }

                                val ageRestrictedUser =
                                    if (data.ageRestrictionProvider.isAgeRestrictedUser()) 1 else 0
                                var gdpr2: SyncRequestDto.ConsentAdsDto.GdprDto? = null
                                val ccpa2: SyncRequestDto.ConsentAdsDto.CcpaDto?
                                if (gdprApplies != GdprConsentState.UNKNOWN) {
                                    val vendorListStateInfo = gdprConsentStateInfo.vendorListStateInfo!!
                                    val adsPartnerListStateInfo = gdprConsentStateInfo.adsPartnerListStateInfo!!
                                    val timestamp = gdprConsent.getTimestamp()
                                    // Each bit field is Base64 encoded on its own line, and
                                    // GdprDto takes them by position, so the argument order
                                    // decides which field lands where.
                                    val vendorConsent = vendorListStateInfo.purposes.encodeBase64()
                                    val vendorLegitimateInterests =
                                        vendorListStateInfo.legIntPurposes.encodeBase64()
                                    val purposes = vendorListStateInfo.vendors.encodeBase64()
                                    val adsPartnersConsent =
                                        vendorListStateInfo.legIntVendors.encodeBase64()
                                    val adsPartnersResult =
                                        adsPartnerListStateInfo.boolPartnersConsent.mapValues {
                                            if (it.value) 1 else 0
                                        }
                                    // One entry per item of the static analytics list, keyed by
                                    // analytics id; with a duplicate id, associate keeps the last
                                    // state.
                                    val analyticsListResult = AnalyticsData.analyticsList.associate {
                                        it.analytics.id to AnalyticsConsentResolver.resolveConsentState(it, analyticsListDataState)
                                    }
                                    val gdprDate = ConsentSyncDataProvider.formatDate(timestamp)
                                    gdpr2 = SyncRequestDto.ConsentAdsDto.GdprDto(
                                        gdprTcf21ConsentString,
                                        gdprAdditionalConsent,
                                        vendorConsent,
                                        vendorLegitimateInterests,
                                        purposes,
                                        adsPartnersConsent,
                                        adsPartnersResult,
                                        analyticsListResult,
                                        gdprDate
                                    )
                                }
                                if (cpaApplies != CCPAConsentState.UNKNOWN) {
                                    // isAccepted gives 1, anything else 0.
                                    val ccpaConsent = if (cpaApplies.isAccepted) 1 else 0
                                    val timestamp = ccpaConsentHolder.getTimestamp()
                                    val ccpaDate = ConsentSyncDataProvider.formatDate(timestamp)
                                    ccpa2 = SyncRequestDto.ConsentAdsDto.CcpaDto(ccpaConsent, ccpaDate)
                                } else {
                                    ccpa2 = null
                                }

                                // The stored JWT is sent unchanged, together with the region code
                                // and the age flag.
                                val jwt = gdpr.syncSettings.prefs.jwt().get()
                                val result = SyncRequestDto.ConsentAdsDto(
                                    gdpr2,
                                    ccpa2,
                                    jwt,
                                    region.code,
                                    ageRestrictedUser
                                )

                                val deviceInfo = data.deviceInfo
                                val clientInfo =
                                    SyncRequestDto(
                                        eeaInfo,
                                        result,
                                        deviceInfo.appName.value,
                                        deviceInfo.packageName.value,
                                        deviceInfo.osVersion,
                                        deviceInfo.sdkVersion,
                                        deviceInfo.sdkChannel
                                    )

                                clientInfo
                            }
                        } else {
                            if (ConsentLogger.enabled) {
                                ConsentLogger.logger.log(Level.CONFIG, "[Sync] gdpr consent not valid for sync, skipped")
                            }
                            null
                        }
                    }
                }
                // Wraps the request, or the null from any failed gate, so the caller gets an
                // Option instead of a nullable value.
                Option.of(syncRequest)
            }
            2 -> { // Continuation
                @Suppress("UNCHECKED_CAST")
                (_instance as Continuation<Unit>).resume(Unit)
                Unit
            }
            3 -> { // ConsentManager
                val consentManager = _instance as ConsentManager
                // Grouping: (analytics list UNKNOWN and required and GDPR UNKNOWN) or terms not
                // accepted. Example: terms accepted, analytics list required and UNKNOWN, GDPR
                // known gives false.
                consentManager.analyticsListConsent.getState() == AnalyticsListConsentState.UNKNOWN &&
                        consentManager.analyticsListConsent.isRequired() &&
                        consentManager.gdprConsent.getState() == GdprConsentState.UNKNOWN ||
                        consentManager.termsConsent.isAccepted() == false
            }
            else -> { // SpentTimeTracker
                // p1 is a count of seconds, and each event fires only on an exact multiple of its
                // period.
                val secondPassedWithAdsDisabled = p1 as Long

                // 1,800 s is 30 minutes; at 3,600 s the 30 and 60 minute events both fire, and at
                // 7,200 s or 0 all three fire.
                if (secondPassedWithAdsDisabled % (60 * 30) == 0L) {
                    Analytics.send(AnalyticsEvent("ad_spent30mins", Bundle()))
                }

                if (secondPassedWithAdsDisabled % (60 * 60) == 0L) {
                    Analytics.send(AnalyticsEvent("ad_spent60mins", Bundle()))
                }

                if (secondPassedWithAdsDisabled % (60 * 120) == 0L) {
                    Analytics.send(AnalyticsEvent("ad_spent120mins", Bundle()))
                }
                Unit
            }
        }
    }
}
