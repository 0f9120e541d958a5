/*
 * Holds the display and policy details for a partner whose consent is a simple on/off choice.
 */
package ads.partners

import androidx.annotation.StringRes

data class AdsBoolPartnerData(
    val name: String,
    val oldNames: Set<String>,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    val privacyPolicyUrl: String,
    val agapId: Int?
)
