/*
 * Supplies the chevron and dropdown content views that ExpandableViewHolder uses to expand and
 * collapse a purpose row; all other binding is done by PurposeItemAdapter.
 */
package melrano.purposes

import android.view.View
import android.widget.ImageView
import app.consent.list.ExpandableViewHolder
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding

/**
 * RecyclerView view holder for [PurposeItemAdapter]
 *
 * @property binding [EbConsentPurposeItemBinding]
 */
internal class PurposeItemViewHolder(val binding: EbConsentPurposeItemBinding)
    : ExpandableViewHolder<PurposeItemData, MelraNoViewModel>(binding.root) {

    override val iconView: ImageView
        get() = binding.chevron
    override val contentView: View
        get() = binding.dropdownContent
}
