/*
 * Describes one vendor row (view type 3) with its name and consent state, where a null state hides
 * the label.
 */
package consent.ui.purposelearnmore

import app.consent.list.ListItem
import com.google.android.gms.common.internal.Objects

internal class PurposeLearnMoreVendorItemData(
    val name: String,
    val vendorId: Int,
    val hasConsent: Boolean?
) : ListItem(3) {

    /**
     * The identity depends only on vendorId, while equals also compares name and consent. For
     * example, vendorId 7 with hasConsent true and with false share an id but are not equal.
     */
    private val uniqueIdHash: Int = Objects.hashCode(3, vendorId)

    override fun uniqueId(): Int {
        return uniqueIdHash
    }

    override fun equals(other: Any?): Boolean {
        return other is PurposeLearnMoreVendorItemData &&
                vendorId == other.vendorId &&
                name == other.name &&
                hasConsent == other.hasConsent
    }

    override fun hashCode(): Int {
        var result = vendorId
        result = 31 * result + name.hashCode()
        result = 31 * result + (hasConsent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurposeLearnMoreVendorItemData(vendorId=$vendorId, name=$name, hasConsent=$hasConsent)"
    }
}
