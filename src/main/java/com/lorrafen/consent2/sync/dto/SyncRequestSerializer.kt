/*
 * Builds the JSON for a SyncRequestDto by hand for Gson, mapping each field onto its own key. The
 * top level holds consent_easy, consent_ads and the version strings. consent_ads nests the gdpr
 * and ccpa objects along with applies and limit_ad_tracking. Numeric fields go through h together
 * with their key, while string fields use addProperty directly.
 */
package com.lorrafen.consent2.sync.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

internal class SyncRequestSerializer : JsonSerializer<SyncRequestDto> {

    override fun serialize(src: SyncRequestDto?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            // A null src skips every step, so the result is an empty object.
            src?.let { request ->
                val easyData = request.consentEasyData?.let {
                    JsonObject().apply {
                        h(it.state, "state")
                        addProperty("date", it.date)
                    }
                }

                // Gson's JsonObject.add stores JsonNull for a null value, so consent_easy is
                // written as null when there is no easy data.
                add("consent_easy", easyData)

                val adsData = JsonObject().apply {
                    val gdprData = request.consentAdsData.gdprData?.let {
                        JsonObject().apply {
                            h(it.vendorListVersion, "vendor_list_version")
                            addProperty("consent_language", it.language)
                            addProperty("purpose_consents", it.purposeConsents)
                            addProperty("purpose_legitimate_interests", it.purposeLegitimateInterests)
                            addProperty("vendor_consents", it.vendorConsents)
                            addProperty("vendor_legitimate_interests", it.vendorLegitimateInterests)
                            addProperty("date", it.date)

                            // Each ads partner entry goes through h under its own key, in the
                            // map's iteration order.
                            val bool = JsonObject()
                            it.adsPartnerListData.forEach {
                                bool.h(it.value, it.key)
                            }
                            add("bool", bool)

                            val analytics = JsonObject()
                            // Throws NullPointerException if analyticsPartnerListData is null
                            // while gdprData is present.
                            it.analyticsPartnerListData!!.forEach {
                                analytics.h(it.value, it.key)
                            }

                            add("analytics", analytics)
                            // obdaLio is written as agap inside the gdpr object only. When
                            // gdprData is null it is left out, even though the DTO always carries
                            // it.
                            addProperty("agap", request.consentAdsData.obdaLio)
                        }
                    }

                    val ccpaData = request.consentAdsData.ccpaData?.let {
                        JsonObject().apply {
                            h(it.isDoNotSellMyDataEnabled, "state")
                            addProperty("date", it.date)
                        }
                    }

                    // As with consent_easy, a missing gdpr or ccpa object is written as JSON null
                    // instead of being left out.
                    add("gdpr", gdprData)
                    add("ccpa", ccpaData)
                    // region goes out under applies, and lat under limit_ad_tracking.
                    h(request.consentAdsData.region, "applies")
                    h(request.consentAdsData.lat, "limit_ad_tracking")
                }

                add("consent_ads", adsData)
                addProperty("app_version", request.appVersion)
                addProperty("build_number", request.buildNumber)
                addProperty("os_version", request.osVersion)
                addProperty("ads_module_version", request.moduleVersion)
                addProperty("ads_module_type", request.moduleType)
            }
        }
    }
}
