/*
 * Binds the text row the same way: the inflated TextView is both root and text, with no child
 * lookup.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lorrafen.hidden.spots.R

/**
 * The text row of the purpose details list (layout eb_consent_purpose_learn_more_text, a single TextView).
 */
internal class PurposeLearnMoreTextBinding(val text: TextView) : ViewBinding {

    override fun getRoot(): TextView = text

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PurposeLearnMoreTextBinding =
            bind(inflater.inflate(R.layout.eb_consent_purpose_learn_more_text, parent, attachToParent))

        /**
         * The only check is the cast, which throws ClassCastException for a view that is not a
         * TextView.
         */
        fun bind(view: View): PurposeLearnMoreTextBinding = PurposeLearnMoreTextBinding(view as TextView)
    }
}
