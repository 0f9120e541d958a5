/*
 * Holds the inflated text-row binding so the adapter can set its text.
 */
package consent.ui.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.PurposeLearnMoreTextBinding

internal class TextViewHolder(val binding: PurposeLearnMoreTextBinding) : RecyclerView.ViewHolder(binding.root)
