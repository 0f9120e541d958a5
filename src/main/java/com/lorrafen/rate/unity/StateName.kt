/*
 * Maps dialog state codes to the names sent to Unity, so 3 becomes "rated"; any code outside 1 to
 * 4 gives "UNKNOWN".
 */
package com.lorrafen.rate.unity

class StateName() : (Int) -> String {
    override fun invoke(it: Int): String {
        return when (it) {
            1 -> "shown"
            2 -> "closed"
            3 -> "rated"
            4 -> "canceled"
            else -> "UNKNOWN"
        }
    }

    companion object {
        val instance = StateName()
    }
}
