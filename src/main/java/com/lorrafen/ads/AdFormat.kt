/*
 * Ad format kinds; toString returns each kind's lowercase label.
 */
package com.lorrafen.ads

enum class AdFormat(@JvmField val label: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded");

    override fun toString(): String {
        return label
    }
}
