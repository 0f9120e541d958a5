/*
 * Typed holder for an inflated select-all card's views, so callers read the card and its label
 * from fields instead of looking them up by id.
 */
package databinding

import androidx.cardview.widget.CardView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The ad preferences' select-all card (layout eb_consent_select_all_layout): the card is the
 * root and the click target, [text] its label.
 */
internal class SelectAllBinding(
    private val rootView: CardView,
    val card: CardView,
    val text: TextView
) : ViewBinding {

    override fun getRoot(): CardView = rootView
}
