/*
 * Enum whose declaration order fixes each constant's ordinal; reordering the constants changes
 * those ordinals.
 */
package com.lorrafen.ads

/**
 * The kinds of ad placement the ads manager keeps a placement state for.
 */
internal enum class Placement {
    REWARDED,
    INTERSTITIAL,
    PROMO_MAIN,
    BANNER,
}
