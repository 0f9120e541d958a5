/*
 * Shows the consent partner list in a RecyclerView, with a select-all header, section headers,
 * expandable partner rows and spacer rows. onCreateViewHolder turns each integer view type into a
 * holder class, and onBindViewHolder picks a branch by that holder class. Each branch casts the
 * item at the bound position from currentItems() to the matching data type and fills the views.
 * Switches, links and row clicks report back through listener objects built around the shared
 * viewModel. For expandable rows, the detail views are filled only while item.isExpanded is true,
 * and holder.bind(item) is called last.
 */
package consent.partners

import consent.partners.ViewModelStringAction
import consent.partners.ViewModelStringAction as AnalyticsHeaderLinkAction
import consent.partners.ViewModelStringAction as AnalyticsDescriptionLinkAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.consent.list.DiffListAdapter
import app.consent.list.ExpandableViewHolder
import databinding.AgapPartnerBinding
import databinding.AnalyticsHeaderBinding
import databinding.AnalyticsPartnerBinding
import databinding.GapBinding
import databinding.IabHeaderBinding
import databinding.IabPartnerBinding
import databinding.OtherHeaderBinding
import databinding.OtherPartnerBinding
import databinding.SelectAllPartnersBinding
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.hidden.spots.R
import consent.span.SpanLinkMovementMethod
import consent.span.LinkSpanBuilder
import ui.checkViewName

/**
 * Holds a single PartnersViewModel that every bound listener and link action receives, and reads
 * its rows from currentItems() in DiffListAdapter.
 */
internal class PartnersAdapter constructor(
    val viewModel: PartnersViewModel
) : DiffListAdapter() {

    /**
     * RecyclerView passes the value that getItemViewType returned for an item, so these numbers
     * must match the types the list reports. For example, 3 always yields an IabPartnerViewHolder,
     * and any number outside 1 to 9 throws NoWhenBranchMatchedException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            8 -> GapViewHolder(parent)
            1 -> SelectAllViewHolder(parent)
            2 -> IabHeaderViewHolder(parent)
            3 -> IabPartnerViewHolder(parent)
            4 -> OtherHeaderViewHolder(parent)
            5 -> OtherPartnerViewHolder(parent)
            6 -> AnalyticsHeaderViewHolder(parent)
            7 -> AnalyticsPartnerViewHolder(parent)
            9 -> AgapPartnerViewHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Dispatch is by holder class, and each branch assumes the item at position has the data type
     * paired with that holder. A mismatch fails with a ClassCastException at the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectAllViewHolder -> {
                // isSelected is nullable here, and null is shown as an unchecked switch.
                val item = currentItems()[position] as PartnerHeaderData
                val binding = holder.binding

                binding.title.setText(item.checkboxTitleId)
                binding.mainSwitch.run {
                    // Holders are recycled, so the listener from an earlier binding is removed
                    // before isChecked is set. Otherwise, setting the state in code would fire
                    // that old listener and report a toggle the user never made.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isSelected ?: false
                    setOnCheckedChangeListener(HeaderToggleListener(viewModel, item))
                }
            }

            is IabHeaderViewHolder -> {
                val item = currentItems()[position] as IabPartnerHeaderData
                val binding = holder.binding

                binding.title.setText(item.titleId)
                binding.description.run {
                    // Without a link movement method, the clickable spans that LinkSpanBuilder
                    // produces would not receive taps.
                    movementMethod = SpanLinkMovementMethod.getInstance()
                    text = LinkSpanBuilder(
                        item.description.toSpanned(viewModel.resourceProvider),
                        ViewModelStringAction(viewModel)
                    )
                }
                binding.learnMore.setOnClickListener { viewModel.openIabLearnMorePage() }
            }

            is IabPartnerViewHolder -> {
                val item = currentItems()[position] as IabPartnerData
                val binding = holder.binding
                val vendor = item.vendorData

                binding.title.text = vendor.name
                binding.mainSwitch.run {
                    // A non-selectable main switch is hidden entirely. A selectable but disabled
                    // switch shows the state, but it gets no new listener after being cleared, so
                    // it reports nothing.
                    if (item.isMainSelectable) {
                        isVisible = true
                        isEnabled = item.isMainEnabled
                        setOnCheckedChangeListener(null)
                        isChecked = item.isSelected
                        if (item.isMainEnabled) {
                            setOnCheckedChangeListener(CheckedChangeListener(viewModel, item))
                        }
                    } else {
                        isVisible = false
                    }
                }

                // The detail section is only refreshed for expanded rows. When collapsed, the
                // detail views keep whatever they held from an earlier binding.
                if (item.isExpanded) {
                    binding.privacyPolicyLink.setOnClickListener(IabPurposesClickListener(viewModel, vendor, 0))

                    if (vendor.purposes.isNotEmpty()) {
                        // The purpose rows are rebuilt on every bind. Clearing first keeps rows
                        // from a previously bound vendor from piling up in the reused holder.
                        binding.consentPurposes.removeAllViews()
                        binding.consentPurposesLabel.isVisible = true
                        binding.consentPurposes.isVisible = true
                        vendor.purposes.forEach { purpose ->
                            val purposesItem = holder.inflater.inflate(
                                R.layout.eb_consent_partners_iab_partner_purpose_item,
                                binding.consentPurposes,
                                false
                            )

                            // The lookup fails fast with the resource name of the missing view,
                            // rather than failing later on a null TextView.
                            val consentState = ViewBindings.findChildViewById<TextView>(purposesItem, R.id.consent_state)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " +
                                        purposesItem.resources.getResourceName(R.id.consent_state)
                                )
                            val text = ViewBindings.findChildViewById<TextView>(purposesItem, R.id.title)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " +
                                        purposesItem.resources.getResourceName(R.id.title)
                                )
                            // The root of the purpose item layout must be a LinearLayout, or this
                            // cast throws.
                            val purposesLayout = purposesItem as LinearLayout

                            text.text = "\u2022 ${purpose.description}"
                            // Consent state label depends on whether this purpose is allowed
                            consentState.setText(
                                if (item.purposesConsent.get(purpose.id)) 2131951836 else 2131951835
                            )

                            binding.consentPurposes.addView(purposesLayout)
                        }
                    } else {
                        binding.consentPurposesLabel.isVisible = false
                        binding.consentPurposes.isVisible = false
                    }

                    // Special purposes and features share one helper, and each one's label and
                    // list hide together when the list is empty.
                    IabPartnerViewHolder.setUpStaticDataRow(
                        vendor.specialPurposes,
                        binding.specialPurposesLabel,
                        binding.specialPurposes
                    )

                    IabPartnerViewHolder.setUpStaticDataRow(
                        vendor.features,
                        binding.featuresLabel,
                        binding.features
                    )

                    // The legitimate-interest switch and its policy link appear when the vendor
                    // has either legitimate-interest or flexible purposes. For example, empty
                    // legIntPurposes with two flexible purposes still shows them.
                    if (vendor.legIntPurposes.isNotEmpty() || vendor.flexiblePurposes.isNotEmpty()) {
                        binding.legIntSwitchLayout.isVisible = true
                        binding.legIntPolicyLink.isVisible = true

                        binding.legIntSwitch.run {
                            setOnCheckedChangeListener(null)
                            isChecked = item.isLegIntSelected
                            // Unlike the main switch, this listener is reattached on every
                            // expanded bind, whatever the main switch's state is.
                            setOnCheckedChangeListener(IabConsentToggleListener(viewModel, item))
                        }

                        binding.legIntPolicyLink.setOnClickListener {
                            viewModel.openVendorLegIntDescriptionPage(vendor)
                        }
                    } else {
                        binding.legIntSwitchLayout.isVisible = false
                        binding.legIntPolicyLink.isVisible = false
                    }

                    // Legitimate-interest purposes take priority, and flexible purposes are only a
                    // fallback. Both are never listed together. With both empty, the helper hides
                    // the label and the list.
                    val purposesLabel = if (vendor.legIntPurposes.isNotEmpty()) {
                        vendor.legIntPurposes
                    } else if (vendor.flexiblePurposes.isNotEmpty()) {
                        vendor.flexiblePurposes
                    } else {
                        emptyList()
                    }
                    IabPartnerViewHolder.setUpStaticDataRow(purposesLabel, binding.legIntPurposesLabel, binding.legIntPurposes)

                    if (vendor.dataCategories.isNotEmpty()) {
                        binding.dataCategoriesLabel.isVisible = true
                        binding.dataCategoriesPurposes.isVisible = true
                        // Each category becomes one bulleted line. For example, categories named A
                        // and B give "• A" and "• B" on separate lines.
                        binding.dataCategoriesPurposes.text = vendor.dataCategories.joinToString(separator = "\n") {
                            "\u2022 ${it.name}"
                        }
                    } else {
                        binding.dataCategoriesLabel.isVisible = false
                        binding.dataCategoriesPurposes.isVisible = false
                    }

                    val storageDuration = vendor.storageInfoDuration
                    // A null, zero or negative duration hides the label, the message and the value
                    // together. A value such as 30 is passed to formatString as the string "30".
                    if (storageDuration != null && storageDuration > 0L) {
                        binding.storageInfoLabel.isVisible = true
                        binding.storageInfoMessage.isVisible = true
                        binding.storageInfoDuration.run {
                            isVisible = true
                            text = viewModel.resourceProvider.formatString(2131951834, storageDuration.toString())
                        }
                    } else {
                        binding.storageInfoLabel.isVisible = false
                        binding.storageInfoMessage.isVisible = false
                        binding.storageInfoDuration.isVisible = false
                    }
                }

                // The whole row is clickable and hands the item to the view model through
                // IabItemClickListener.
                holder.itemView.setOnClickListener(IabItemClickListener(viewModel, item))

                holder.itemView.checkViewName("IabPartner")
                // Called only after all views and listeners for this item are set.
                holder.bind(item)
            }

            is OtherHeaderViewHolder -> {
                val item = currentItems()[position] as OtherPartnerHeaderData
                val binding = holder.binding

                binding.title.setText(item.titleId)
                binding.description.run {
                    movementMethod = SpanLinkMovementMethod.getInstance()
                    text = LinkSpanBuilder(
                        item.description.toSpanned(viewModel.resourceProvider),
                        OtherLinkClickListener(viewModel)
                    )
                }
                // The header passes its own item.tag, while the partner rows pass fixed names.
                holder.itemView.checkViewName(item.tag)
            }

            is OtherPartnerViewHolder -> {
                val item = currentItems()[position] as OtherPartnerData
                val binding = holder.binding

                // Both strings are resolved through the title's context, because the item carries
                // only resource ids.
                binding.title.text = binding.title.context.getString(item.adsPartnerData.titleResId)
                binding.description.text = binding.title.context.getString(item.adsPartnerData.descriptionResId)
                binding.mainSwitch.run {
                    // Unlike the IAB and analytics rows, this switch is never hidden; a
                    // non-selectable item just disables it. Its listener is reattached on every
                    // bind.
                    isEnabled = item.isMainSelectable
                    setOnCheckedChangeListener(null)
                    isChecked = item.isSelected
                    setOnCheckedChangeListener(OtherToggleListener(viewModel, item, 0))
                }

                // The privacy policy listener is only refreshed while the row is expanded.
                if (item.isExpanded) {
                    binding.privacyPolicyLink.setOnClickListener(OtherInfoClickListener(viewModel, item))
                }

                // Tapping the row passes the item and the constant 0 to OtherItemClickListener.
                holder.itemView.setOnClickListener(OtherItemClickListener(viewModel, item, 0))

                holder.bind(item)
            }

            is AnalyticsHeaderViewHolder -> {
                val item = currentItems()[position] as AnalyticsPartnerHeaderData
                val binding = holder.binding

                binding.title.setText(item.titleId)
                binding.description.run {
                    movementMethod = SpanLinkMovementMethod.getInstance()
                    text = LinkSpanBuilder(
                        item.description.toSpanned(viewModel.resourceProvider),
                        AnalyticsHeaderLinkAction(viewModel)
                    )
                }
                // The restart alert follows item.pendingRestart directly on each bind.
                binding.pendingRestartAlert.isVisible = item.pendingRestart
            }

            is AnalyticsPartnerViewHolder -> {
                val item = currentItems()[position] as AnalyticsPartnerData
                val binding = holder.binding
                val analytics = item.analyticsData

                binding.title.text = binding.title.context.getString(analytics.titleResId)
                // Follows the same visible, enabled and listener rules as the IAB main switch.
                binding.mainAnalyticsSwitch.run {
                    if (item.isMainSelectable) {
                        isVisible = true
                        isEnabled = item.isMainEnabled
                        setOnCheckedChangeListener(null)
                        isChecked = item.isSelected
                        if (item.isMainEnabled) {
                            setOnCheckedChangeListener(ItemToggleListener(viewModel, item))
                        }
                    } else {
                        isVisible = false
                    }
                }

                if (item.isExpanded) {
                    // The analytics description is rendered with link spans only when the row is
                    // expanded.
                    binding.description.run {
                        movementMethod = SpanLinkMovementMethod.getInstance()
                        text = LinkSpanBuilder(
                            analytics.description.toSpanned(viewModel.resourceProvider),
                            AnalyticsDescriptionLinkAction(viewModel)
                        )
                    }

                    // The legitimate-interest switch appears only when the analytics entry has
                    // legitimate-interest purposes. It has no flexible-purpose fallback.
                    if (analytics.legIntPurposes.isNotEmpty()) {
                        binding.legIntSwitchLayout.isVisible = true
                        binding.legIntSwitch.run {
                            setOnCheckedChangeListener(null)
                            isChecked = item.isLegIntSelected
                            setOnCheckedChangeListener(PartnerSwitchListener(viewModel, item))
                        }
                    } else {
                        binding.legIntSwitchLayout.isVisible = false
                    }
                    // With no privacy policy URL, the link is hidden rather than left without a
                    // target.
                    if (analytics.privacyPolicyUrl != null) {
                        binding.privacyPolicyLink.let {
                            it.isVisible = true
                            it.setOnClickListener(PrivacyPolicyClickListener(viewModel, analytics))
                        }
                    } else {
                        binding.privacyPolicyLink.isVisible = false
                    }
                }
                // This row click calls the view model directly instead of going through a listener
                // class.
                holder.itemView.setOnClickListener { viewModel.onAnalyticsPartnerClick(item) }
                holder.bind(item)
            }

            is AgapPartnerViewHolder -> {
                val item = currentItems()[position] as AgapPartnerData
                val binding = holder.binding
                val vendor = item.agapPartner
                binding.title.text = vendor.name

                // Like the other-partner switch, this one stays visible and is only disabled when
                // the item is not selectable.
                binding.mainSwitch.run {
                    isEnabled = item.isMainSelectable
                    setOnCheckedChangeListener(null)
                    isChecked = item.isSelected
                    setOnCheckedChangeListener(AgapToggleListener(viewModel, item))
                }

                if (item.isExpanded) {
                    binding.privacyPolicyLink.setOnClickListener(AgapInfoClickListener(viewModel, item))
                }

                // Tapping the row reports through AgapItemClickListener, and checkViewName
                // receives a fixed name.
                holder.itemView.setOnClickListener(AgapItemClickListener(viewModel, item))
                holder.itemView.checkViewName("AgapPartner")
                holder.bind(item)
            }

            is GapViewHolder -> {
                val item = currentItems()[position] as GapData
                val binding = holder.binding

                val context = binding.root.context
                // item.height is a dimension resource id, converted here to whole pixels for the
                // spacer view's height.
                binding.gap.updateLayoutParams {
                    height = context.resources.getDimensionPixelSize(item.height)
                }
            }
        }
    }

    /**
     * Each holder inflates its layout with attachToRoot false because RecyclerView attaches item
     * views itself. Each holder binds the view once in its constructor.
     */
    class GapViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_gap_item, parent, false)
        ) {

        val binding = GapBinding.bind(itemView)
    }

    class SelectAllViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_select_all_partners_layout, parent, false)
        ) {

        val binding = SelectAllPartnersBinding.bind(itemView)
    }

    class IabHeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_iab_partner_header, parent, false)
        ) {

        val binding = IabHeaderBinding.bind(itemView)
    }

    class AnalyticsHeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_analytics_partner_header, parent, false)
        ) {

        val binding = AnalyticsHeaderBinding.bind(itemView)
    }

    class OtherHeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_other_partner_header, parent, false)
        ) {

        val binding = OtherHeaderBinding.bind(itemView)
    }

    /**
     * Besides the shared expandable behaviour, this holder supplies the dropdown container and
     * chevron, plus an inflater for the per-purpose rows built in onBindViewHolder.
     */
    class IabPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<IabPartnerData, PartnersViewModel>(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.eb_consent_iab_partner_item, parent, false)
        ) {

        /**
         * Kept from the parent's context so each bind can inflate purpose rows without looking up
         * an inflater again.
         */
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        val binding = IabPartnerBinding.bind(itemView)

        /**
         * Exposed as getters over the binding, which gives the same views that the other holders
         * store in fields.
         */
        override val contentView: View
            get() = binding.dropdownContent

        override val iconView: ImageView
            get() = binding.chevron

        companion object {

            // Shows the label and a bulleted list of the purposes, or hides both when there are none
            @JvmStatic
            fun setUpStaticDataRow(purposes: List<PurposeData>, label: View, value: TextView) {
                // For example, purposes described as X and Y give the text "• X" and "• Y" on two
                // lines, with the label shown.
                if (purposes.isNotEmpty()) {
                    label.isVisible = true
                    value.isVisible = true
                    value.text = purposes.joinToString(separator = "\n") {
                        "\u2022 ${it.description}"
                    }
                } else {
                    label.isVisible = false
                    value.isVisible = false
                }
            }
        }
    }

    /**
     * Exposes the analytics dropdown container and chevron to ExpandableViewHolder. Its detail
     * views are filled in onBindViewHolder.
     */
    class AnalyticsPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<AnalyticsPartnerData, PartnersViewModel>(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_analytics_partner_item, parent, false)
        ) {

        val binding = AnalyticsPartnerBinding.bind(itemView)

        override val contentView: LinearLayout = binding.dropdownContent

        override val iconView: ImageView = binding.chevron
    }

    /**
     * Exposes the same dropdown container and chevron pair for other-partner rows, whose expanded
     * part holds the privacy policy link.
     */
    class OtherPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<OtherPartnerData, PartnersViewModel>(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_other_partner_item, parent, false)
        ) {

        val binding = OtherPartnerBinding.bind(itemView)

        override val contentView: LinearLayout = binding.dropdownContent

        override val iconView: ImageView = binding.chevron
    }

    /**
     * Exposes the same pair for AGAP partner rows, whose expanded part holds the privacy policy
     * link.
     */
    class AgapPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<AgapPartnerData, PartnersViewModel>(
            LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_agap_partner_item, parent, false)
        ) {

        val binding = AgapPartnerBinding.bind(itemView)

        override val contentView: LinearLayout = binding.dropdownContent

        override val iconView: ImageView = binding.chevron
    }
}
