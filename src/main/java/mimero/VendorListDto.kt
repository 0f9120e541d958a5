/*
 * Gson fills these nested data classes straight from the JSON. Each SerializedName key maps one
 * JSON field to a Kotlin name, so a property can be renamed without breaking parsing, but changing
 * a key string breaks it. Gson leaves a missing key null, so every property is nullable.
 */
package mimero

import com.google.gson.annotations.SerializedName

/**
 * The vendor list JSON as Gson reads it; every field may be missing, VendorListMapper checks them.
 * Tables are keyed by id as strings, as in the IAB global vendor list.
 */
data class VendorListDto(
    @SerializedName("gvlSpecificationVersion") val specificationVersion: Int?,
    @SerializedName("vendorListVersion") val vendorListVersion: Int?,
    @SerializedName("tcfPolicyVersion") val tcfPolicyVersion: Int?,
    @SerializedName("purposes") val purposes: Map<String, PurposeDto>?,
    @SerializedName("specialPurposes") val specialPurposes: Map<String, PurposeDto>?,
    @SerializedName("features") val features: Map<String, PurposeDto>?,
    @SerializedName("dataCategories") val dataCategories: Map<String, DataCategoryDto>?,
    @SerializedName("stacks") val stacks: Map<String, StackDto>?,
    @SerializedName("vendors") val vendors: Map<String, VendorDto>?,
) {
    /**
     * Purposes, special purposes and features all use this one shape, in their own tables.
     */
    data class PurposeDto(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("illustrations") val illustrations: List<String>?,
    )

    data class DataCategoryDto(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
    )

    /**
     * A stack groups purposes by id; each entry of purposes, turned into a string, is a key of the
     * top-level purposes table.
     */
    data class StackDto(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("purposes") val purposes: List<Int>?,
    )

    /**
     * Ids in the purpose, feature and data category lists point into the top-level tables.
     * Following TCF, legIntPurposes lists purposes claimed on legitimate interest and
     * flexiblePurposes those whose legal basis may change. Only cookieMaxAgeSeconds has a default,
     * so Kotlin code can build a vendor without it.
     */
    data class VendorDto(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("purposes") val purposes: List<Int>?,
        @SerializedName("legIntPurposes") val legitimateInterestPurposes: List<Int>?,
        @SerializedName("flexiblePurposes") val flexiblePurposes: List<Int>?,
        @SerializedName("specialPurposes") val specialPurposes: List<Int>?,
        @SerializedName("features") val features: List<Int>?,
        @SerializedName("dataCategories") val dataCategories: List<Int>?,
        @SerializedName("urls") val urls: List<UrlDto>?,
        @SerializedName("deviceStorageDisclosureUrl") val deviceStorage: String?,
        @SerializedName("lastUpdated") val lastUpdated: String?,
        @SerializedName("cookieMaxAgeSeconds") val cookieMaxAgeSeconds: Long? = null,
    )

    /**
     * Either link may be absent, and a vendor may list several of these.
     */
    data class UrlDto(
        @SerializedName("privacy") val privacyUrl: String?,
        @SerializedName("legIntClaim") val legitimateInterestUrl: String?,
    )
}
