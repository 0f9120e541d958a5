package app.bratazo

import android.app.Activity

/**
 * Implemented by BaseLanviTecAd, whose show returns false rather than throwing when any
 * precondition fails.
 */
interface LanviTecAd {
    /**
     * Shows ad to user.
     * Returns **true** if shown successfully.
     */
    fun show(activity: Activity): Boolean

    /**
     * Universal campaign id that can be used to identify the campaign.
     */
    val creativeId: String

    /**
     * Ad type.
     */
    val type: Int
}
