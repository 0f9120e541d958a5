/*
 * Models the body of a sync request: optional easy-consent data, required ads-consent data, and
 * app, build, OS and module version strings. SyncRequestSerializer turns it into JSON with its own
 * key names, so these field names do not appear in the output.
 */
package com.lorrafen.consent2.sync.dto

internal data class SyncRequestDto(
    val consentEasyData: ConsentEasyDto?,
    val consentAdsData: ConsentAdsDto,
    val appVersion: String,
    val buildNumber: String,
    val osVersion: String,
    val moduleVersion: String,
    val moduleType: String
) {

    /**
     * The date is kept as a String and written out unchanged.
     */
    data class ConsentEasyDto(
        @JvmField
        val state: Int,
        @JvmField
        val date: String
    )

    /**
     * obdaLio, region and lat are always sent; gdprData and ccpaData are optional.
     */
    data class ConsentAdsDto(
        @JvmField
        val gdprData: GdprDto?,
        @JvmField
        val ccpaData: CcpaDto?,
        @JvmField
        val obdaLio: String,
        @JvmField
        val region: Int,
        @JvmField
        val lat: Int
    ) {

        /**
         * The serializer uses !! on analyticsPartnerListData, so it must be set whenever gdprData
         * is present. Because the partner maps are LinkedHashMaps, their entries are written in
         * insertion order.
         */
        data class GdprDto(
            val vendorListVersion: Int,
            val language: String,
            val purposeConsents: String,
            val purposeLegitimateInterests: String,
            val vendorConsents: String,
            val vendorLegitimateInterests: String,
            val adsPartnerListData: LinkedHashMap<String, Number>,
            val analyticsPartnerListData: LinkedHashMap<String, Number>?,
            val date: String
        )

        /**
         * The Int flag is sent as the ccpa object's state field.
         */
        data class CcpaDto(
            val isDoNotSellMyDataEnabled: Int,
            val date: String
        )
    }
}
