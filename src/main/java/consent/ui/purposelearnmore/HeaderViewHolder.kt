/*
 * Holds the inflated header binding so the adapter can set its text.
 */
package consent.ui.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.PurposeLearnMoreHeaderBinding

internal class HeaderViewHolder(val binding: PurposeLearnMoreHeaderBinding) : RecyclerView.ViewHolder(binding.root)
