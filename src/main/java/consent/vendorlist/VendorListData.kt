package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Global vendor list config for GDPR.
 */
data class VendorListData(

        /**
         * List specification version
         */
        val specificationVersion: Int,

        /**
         * List version
         */
        val version: Int,

        /**
         * List language
         */
        val language: String,

        /**
         * List of purposes
         */
        val purposes: List<PurposeData>,

        /**
         * List of special purposes
         */
        val specialPurposes: List<PurposeData>,
        /**
         * List of features
         */
        val features: List<PurposeData>,
        /**
         * List of stacks
         */
        val stacks: List<StackData>,
        /**
         * List of vendors
         */
        val vendors: List<VendorData>
)
