/*
 * Names the three vendor-list tables that a purpose entry can come from.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

/**
 * Which table of the vendor list a [PurposeData] comes from; parcels keep it by name.
 */
enum class PurposeType {
    Purpose,
    SpecialPurpose,
    Feature,
}
