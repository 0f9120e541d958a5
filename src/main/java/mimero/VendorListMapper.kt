/*
 * Converts a vendor-list DTO plus a language code into a GdprConfig. Purposes, special purposes,
 * features and data categories are first built into tables keyed by their own ids. Each vendor and
 * stack is then resolved against those tables. A vendor or stack with a missing field, an unknown
 * id or a conflicting purpose is dropped on its own, while invalid top-level fields or definitions
 * make the whole call throw IllegalArgumentException.
 */
package mimero

import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeType
import app.consent3.ConsentLogger
import consent.vendorlist.GdprConfig
import vendorlistmodel.StackData
import vendorlistmodel.VendorData
import java.text.SimpleDateFormat
import java.util.TimeZone

class VendorListMapper {

    /**
     * Fixed at false, so the warnings in both getOrElse branches are never emitted and dropped
     * vendors and stacks leave no log entry.
     */
    private val loggingEnabled: Boolean = false

    /**
     * The DTO map keys are ignored and results are keyed by each purpose's own id, so with
     * duplicate ids associateBy keeps the last one. A null map yields an empty map. An invalid
     * definition throws straight out of mapVendorList, because this runs outside any runCatching.
     */
    private fun mapPurposeDefinitions(
        purposeType: PurposeType,
        purposes: Map<String, VendorListDto.PurposeDto>?
    ): Map<Int, PurposeData> {
        return purposes?.map { (_, purpose) ->
            val purposeId = requireNotNull(purpose.id) { "Purpose id must not be null, purpose=$purpose" }
            val name = requireNotNullOrEmpty(purpose.name) { "Purpose name must not be empty, purpose=${purpose}" }
            val description = requireNotNullOrEmpty(purpose.description) { "Purpose description must not be empty, purpose=${purpose}" }
            // Only null is rejected here, so an empty illustrations list is accepted.
            val illustrations = requireNotNull(purpose.illustrations) { "Purpose illustrations must not be empty, purpose=${purpose}" }
            PurposeData(purposeType, purposeId, name, description, illustrations)
        }?.associateBy { it.id } ?: emptyMap()
    }

    fun mapVendorList(language: String, dto: VendorListDto): GdprConfig {
        val purposes = mapPurposeDefinitions(PurposeType.Purpose, dto.purposes)
        val specialPurposes = mapPurposeDefinitions(PurposeType.SpecialPurpose, dto.specialPurposes)
        val features = mapPurposeDefinitions(PurposeType.Feature, dto.features)
        // Built the same way as the purpose tables. A category without an id or name aborts the
        // whole mapping instead of skipping an entry.
        val dataCategories = dto.dataCategories?.map { (_, dataCategory) ->
            val id = requireNotNull(dataCategory.id) { "DataCategory id must not be null, purpose=${dataCategory}" }
            val name = requireNotNullOrEmpty(dataCategory.name) { "DataCategory name must not be empty, purpose=${dataCategory}" }
            DataCategoryData(id, name)
        }?.associateBy { it.id } ?: emptyMap()

        // These checks sit outside runCatching, so a missing specification version, list version
        // or language fails the entire call.
        val vendorListSpecification = requireNotNull(dto.specificationVersion) { "Vendor list specification must not be null" }
        val vendorListVersion = requireNotNull(dto.vendorListVersion) { "Vendor list version must not be null" }
        val vendorListLanguage = requireNotNullOrEmpty(language) { "Vendor list language must not be null" }

        // runCatching turns any exception from one vendor, including date parse errors, into null,
        // and mapNotNull discards it. A null vendors map yields an empty list.
        val vendors = dto.vendors?.mapNotNull { (_, vendor) ->
            runCatching {
                val purposeIds = vendor.purposes.orEmpty()
                val legitimateInterestPurposeIds = vendor.legitimateInterestPurposes.orEmpty()
                // For example, purposes [1, 2] and legitimate interest purposes [2, 3] intersect
                // to {2}, so the vendor is skipped.
                val conflictingPurposeIds = purposeIds.intersect(legitimateInterestPurposeIds)
                require(conflictingPurposeIds.isEmpty()) { "Purpose ID must not be present in both purposes and legitimate interest purposes, vendor=${vendor}" }

                // Ids are looked up in the tables built above. One unknown id throws and removes
                // the whole vendor, not just that entry.
                val vendorPurposes = purposeIds.map { id ->
                    purposes[id] ?: throw IllegalArgumentException("Vendor purpose id is missing, id=$id, vendor=${vendor}")
                }
                val vendorLegitimateInterestPurposes = legitimateInterestPurposeIds.map { id ->
                    purposes[id] ?: throw IllegalArgumentException("Vendor legitimate interest purpose id is missing, id=$id, vendor=${vendor}")
                }
                // Flexible purposes are resolved against the ordinary purpose table, not a
                // separate one.
                val vendorFlexiblePurposes = vendor.flexiblePurposes.orEmpty().map { id ->
                    purposes[id] ?: throw IllegalArgumentException("Vendor flexible purpose id is missing, id=$id, vendor=${vendor}")
                }
                val vendorSpecialPurposes = vendor.specialPurposes.orEmpty().map { id ->
                    specialPurposes[id] ?: throw IllegalArgumentException("Vendor special purpose id is missing, id=$id, vendor=${vendor}")
                }
                val vendorFeatures = vendor.features.orEmpty().map { id ->
                    features[id] ?: throw IllegalArgumentException("Vendor feature id is missing, id=$id, vendor=${vendor}")
                }
                val vendorDataCategories = vendor.dataCategories.orEmpty().map { id ->
                    dataCategories[id] ?: throw IllegalArgumentException("Vendor data category id is missing, id=$id, vendor=${vendor}")
                }
                // Only the first URL entry is read. If urls is null or empty, the privacy URL
                // check below fails and the vendor is skipped, while the legitimate interest URL
                // falls back to an empty string.
                val urls = vendor.urls?.firstOrNull()
                val vendorId = requireNotNull(vendor.id) { "Vendor id must not be null, vendor=${vendor}" }
                val vendorName = requireNotNullOrEmpty(vendor.name) { "Vendor name must not be empty, vendor=${vendor}" }
                val privacyUrl = requireNotNullOrEmpty(urls?.privacyUrl) { "Vendor policy url must not be empty, vendor=${vendor}" }
                val legitimateInterestPolicy = urls?.legitimateInterestUrl.orEmpty()
                // Parsed as UTC into epoch milliseconds. A null value stays null, but text not
                // matching the pattern throws ParseException and the vendor is dropped.
                val lastUpdated = vendor.lastUpdated?.let { lastUpdated ->
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(lastUpdated).time
                }
                val deviceStorageDisclosuresUrl = vendor.deviceStorage
                VendorData(
                    vendorId,
                    vendorName,
                    vendorPurposes,
                    vendorSpecialPurposes,
                    vendorFeatures,
                    vendorLegitimateInterestPurposes,
                    vendorFlexiblePurposes,
                    vendorDataCategories,
                    deviceStorageDisclosuresUrl,
                    privacyUrl,
                    legitimateInterestPolicy,
                    lastUpdated,
                    vendor.cookieMaxAgeSeconds
                )
            }.getOrElse { exception ->
                if (loggingEnabled) ConsentLogger.CONSENT_MODULE.w { "[VendorList] mapping failed, vendor skipped, vendorId=${vendor.id}, error=${exception.message}" }
                null
            }
        } ?: emptyList()

        // The purpose, special purpose and feature lists keep the order in which entries appeared
        // in the DTO, because associateBy preserves insertion order. When tcfPolicyVersion is
        // absent, -1 is used.
        val iabConfig = GdprConfig(
            vendorListSpecification,
            vendorListVersion,
            vendorListLanguage,
            purposes.values.toList(),
            specialPurposes.values.toList(),
            features.values.toList(),
            dto.stacks?.mapNotNull { (_, stack) ->
                runCatching {
                    // Each stack is validated inside its own runCatching, so one bad stack is
                    // dropped without affecting the others.
                    val stackId = requireNotNull(stack.id) { "Stack id must not be null, stack=$stack" }
                    val stackName = requireNotNullOrEmpty(stack.name) { "Stack name must not be empty, stack=$stack" }
                    val description = requireNotNullOrEmpty(stack.description) { "Stack description must not be empty, stack=$stack" }
                    // Stack purposes are resolved only against ordinary purposes. An id that
                    // exists only as a special purpose or feature counts as missing.
                    val stackPurposes = stack.purposes.orEmpty().map { id ->
                        purposes[id] ?: throw IllegalArgumentException("Stack purpose id is missing, id=$id, vendor=${stack}")
                    }
                    StackData(stackId, stackName, description, stackPurposes)
                }.getOrElse { exception ->
                    if (loggingEnabled) ConsentLogger.CONSENT_MODULE.w { "[VendorList] mapping failed, stack skipped, stackId=${stack.id}, error=${exception.message}" }
                    null
                }
            } ?: emptyList(), // stacks
            vendors,
            dto.tcfPolicyVersion ?: -1
        )
        return iabConfig
    }
}

// Throws IllegalArgumentException when the value is null or empty, otherwise returns it.
private inline fun requireNotNullOrEmpty(value: String?, lazyMessage: () -> Any): String {
    // The lambda is inlined and called only on failure, so the message string is built only when a
    // check fails. After this check the compiler treats value as a non-null String.
    if (value.isNullOrEmpty()) {
        throw IllegalArgumentException(lazyMessage().toString())
    }
    return value
}
