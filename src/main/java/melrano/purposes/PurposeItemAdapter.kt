/*
 * Binds each PurposeItemData to a purpose row with a title, description, main switch, an optional
 * legInt switch and a learn-more link. Rows are keyed by purpose id for stable ids, and every row
 * shares view type 3. Each bind attaches fresh listeners that carry that position's item, so
 * toggles and clicks act on the object now shown, and a click anywhere on the row toggles
 * expansion.
 */
package melrano.purposes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import consent.partners.OtherItemClickListener
import consent.partners.OtherToggleListener

/**
 * RecyclerView adapter for purpose items.
 *
 * @property items Recyclerview item list.
 * @property viewModel Screen [MelraNoViewModel].
 */
internal class PurposeItemAdapter(
    var items: ArrayList<PurposeItemData>,
    private val viewModel: MelraNoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // The ids come from getItemId, which returns the purpose id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].purposeData.id.toLong()
    }

    /**
     * Every row uses one view type, the same 3 that PurposeItemData passes to ListItem.
     */
    override fun getItemViewType(viewType: Int): Int {
        return 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EbConsentPurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
            PurposeItemViewHolder(binding)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PurposeItemViewHolder).apply {
            items[position].run {
                binding.apply {
                    title.text = purposeData.name
                    description.text = purposeData.description

                    mainSwitch.apply {
                        // The listener is removed before isChecked is set, so restoring the stored
                        // state on a recycled row does not fire a toggle.
                        setOnCheckedChangeListener(null)
                        isChecked = this@run.isSelected
                        setOnCheckedChangeListener(OtherToggleListener(viewModel, this@run, 1))
                    }
                    legIntSwitch.apply {
                        // When legInt is unavailable both the switch and its label are hidden.
                        if (legIntAvailable) {
                            legIntSwitchLabel.isVisible = true
                            legIntSwitch.isVisible = true
                            setOnCheckedChangeListener(null)
                            isChecked = legIntSelected
                            setOnCheckedChangeListener(LegIntSwitchListener(viewModel, this@run))
                        } else {
                            legIntSwitchLabel.isVisible = false
                            legIntSwitch.isVisible = false
                        }
                    }

                    descriptionLearnMore.setOnClickListener(OtherItemClickListener(viewModel, this@run, 1))
                }

                // The row's own click flips its expanded flag through ExpandClickListener.
                holder.itemView.setOnClickListener(ExpandClickListener(viewModel, this))

                holder.bind(this)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
