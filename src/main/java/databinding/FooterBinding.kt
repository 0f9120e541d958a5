/*
 * Holds the footer's root and its partners card as given, with no lookup or inflation of its own.
 */
package databinding

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The ad preferences list's footer (layout eb_consent_ad_prefs_footer): the card opening the partners. */
internal class FooterBinding(
    private val rootView: ConstraintLayout,
    val partners: CardView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
