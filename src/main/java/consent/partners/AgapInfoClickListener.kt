/*
 * Click handler for an AGAP partner's info control: asks the view model to open that partner's
 * policy URL, with a title taken from a string resource.
 */
package consent.partners

import android.view.View

internal class AgapInfoClickListener(
    private val viewModel: PartnersViewModel,
    private val item: AgapPartnerData,
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.openPolicyUrl(
            titleString = v.context.getString(2131951823),
            url = item.agapPartner.policyUrl,
        )
    }
}
