/*
 * Wraps a vendor list feature as a collapsible list row of type 6; its item id hashes that type
 * with the feature's id.
 */
package melrano.purposes

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import app.consent.list.Collapsible
import app.consent.list.ListItem

/**
 * Expandable list item for a vendor list feature.
 */
data class FeatureItemData(
    override var isExpanded: Boolean = false,
    val featureData: PurposeData
) : ListItem(6), Collapsible {

    override val itemId: Int = Objects.hashCode(6, featureData.id)

}
