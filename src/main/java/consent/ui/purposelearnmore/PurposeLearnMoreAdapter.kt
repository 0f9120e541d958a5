/*
 * Shows the purpose details as a list of header, text and vendor rows. The caller assigns items,
 * and each item's viewType picks the holder built in onCreateViewHolder. onBindViewHolder then
 * casts the item at that position to the matching data class and fills the holder's views. Vendor
 * rows also show an accepted or declined label, or hide it, depending on the vendor's consent
 * state.
 */
package consent.ui.purposelearnmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.consent.list.ListItem
import com.lorrafen.hidden.spots.R
import databinding.PurposeLearnMoreHeaderBinding
import databinding.PurposeLearnMoreTextBinding
import databinding.PurposeLearnMoreVendorBinding

internal class PurposeLearnMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller replaces this list as a whole and must then notify the adapter, because the
     * adapter never changes it itself.
     */
    var items: List<ListItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This is the number stored in each ListItem, so it must be 0, 1 or 3, or
        // onCreateViewHolder throws.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder type was chosen from this item's viewType, so the casts below hold only
        // while items and view types agree. A mismatch throws ClassCastException.
        when (holder) {
            is HeaderViewHolder -> {
                val data = items[position] as PurposeLearnMoreHeaderData
                holder.binding.text.setText(data.text)
            }
            is TextViewHolder -> {
                val data = items[position] as PurposeLearnMoreTextData
                holder.binding.text.setText(data.text)
            }
            is VendorViewHolder -> {
                with(holder.binding) {
                    val data = items[position] as PurposeLearnMoreVendorItemData
                    title.setText(data.name)

                    consentState.apply {
                        // Visibility is set in both branches because a recycled holder may still
                        // carry the state of a previous vendor. A null hasConsent hides the label.
                        data.hasConsent?.let { hasConsent ->
                            isVisible = true
                            setText(
                                if (hasConsent) {
                                    R.string.eb_consent_purpose_learn_more_vendor_state_accepted
                                } else {
                                    R.string.eb_consent_purpose_learn_more_vendor_state_declined
                                }
                            )
                        } ?: kotlin.run { isVisible = false }
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // View types: 0 = header, 1 = text, 3 = vendor item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> HeaderViewHolder(
                PurposeLearnMoreHeaderBinding.inflate(inflater, parent, false)
            )
            1 -> TextViewHolder(
                PurposeLearnMoreTextBinding.inflate(inflater, parent, false)
            )
            3 -> VendorViewHolder(
                PurposeLearnMoreVendorBinding.inflate(inflater, parent, false)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
