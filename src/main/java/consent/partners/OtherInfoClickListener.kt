/*
 * Opens the partner's privacy policy URL through the view model, with a string resource read from
 * the clicked view's context.
 */
package consent.partners

import android.view.View

internal class OtherInfoClickListener(
    private val viewModel: PartnersViewModel,
    private val item: OtherPartnerData
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.openPolicyUrl(
            v.context.getString(2131951866),
            item.adsPartnerData.privacyPolicyUrl
        )
    }
}
