/*
 * Holds the inflated vendor-row binding with its title and consent label views.
 */
package consent.ui.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.PurposeLearnMoreVendorBinding

internal class VendorViewHolder(val binding: PurposeLearnMoreVendorBinding) : RecyclerView.ViewHolder(binding.root)
