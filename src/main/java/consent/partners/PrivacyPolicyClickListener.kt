/*
 * On a click, opens an analytics partner's privacy policy through the view model's gated
 * openPolicyUrl, titled with a string from the view's context; a null URL is passed as an empty
 * string.
 */
package consent.partners

import android.view.View
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

internal class PrivacyPolicyClickListener(
        private val viewModel: PartnersViewModel,
        private val analyticsData: AnalyticsData
) : View.OnClickListener {

    override fun onClick(view: View) = viewModel.openPolicyUrl(view.context.getString(2131951866), analyticsData.privacyPolicyUrl.orEmpty())

}
