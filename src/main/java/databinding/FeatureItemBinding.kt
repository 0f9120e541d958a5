/*
 * Holds a feature row's root and five views as given; there is no factory, so whoever builds it
 * finds the chevron, description, learn-more link, dropdown and title.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * A feature row of the ad preferences list (layout eb_consent_feature_item): the title, and the
 * description with its learn-more link that it expands to.
 */
internal class FeatureItemBinding(
    private val rootView: ConstraintLayout,
    val chevron: ImageView,
    val description: TextView,
    val descriptionLearnMore: TextView,
    val dropdownContent: LinearLayout,
    val title: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
