/*
 * Creates and binds the rows of the ad-preferences purposes list for view types 0 to 7.
 * onCreateViewHolder inflates one layout per type, and onBindViewHolder casts the holder and the
 * item at the same position back to the matching classes. Each row passes its clicks and switches
 * to listener objects that hold the shared view model. The select-all listener and the
 * description's link handler change item state in the view model and then call publishItems. The
 * description row builds its linked text once, at creation, and has no bind step. Group rows host
 * a nested PurposeItemAdapter over their own purposes.
 */
package melrano.purposes

import app.consent.list.DiffListAdapter
import app.consent.list.ExpandableViewHolder
import app.consent.list.GroupedItemDecoration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.hidden.spots.R
import databinding.FeatureItemBinding
import databinding.FooterBinding
import databinding.LabelBinding
import databinding.PurposeItemBinding
import databinding.SelectAllBinding
import consent.partners.IabPurposesClickListener
import ui.text.ButtonData
import consent.span.LinkSpanBuilder
import consent.span.SpanLinkMovementMethod
import ui.checkViewName

/**
 * Both methods read items from currentItems() by position. The item class at a position must match
 * the holder's view type, or the casts in onBindViewHolder throw ClassCastException.
 */
internal class PurposeListAdapter(
    val viewModel: MelraNoViewModel
) : DiffListAdapter() {

    /**
     * Maps each view type number to a holder, and any number outside 0 to 7 throws
     * NotImplementedError. Layouts inflated here get the parent with attachToRoot false, so the
     * parent supplies layout params but the view is not attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_ad_prefs_purposes_description, parent, false)
                    ?: throw NullPointerException("rootView")
                (view as TextView).apply {

                    // Without a movement method a TextView does not deliver touches to clickable
                    // spans, so the link in the description would never fire.
                    movementMethod = SpanLinkMovementMethod.getInstance()

                    // A link's index in this array sets its placeholder number: index 0 fills
                    // "#1". With this single entry only "#1" is replaced, and any "#2" in the
                    // string would stay as literal text.
                    val links = arrayOf(
                        ButtonData.Link(R.string.eb_gdpr_ad_prefs_legitimate_interest_name, LinkAction.ScreenAction.open_leg_int.action)
                    )
                    // Placeholders "#1", "#2", ... are replaced by the matching link texts
                    val text = viewModel.resourceProvider.getString(R.string.eb_gdpr_ad_prefs_partners_description)
                        .let { prefs ->
                            links.foldIndexed(prefs) { index, acc, link ->
                                acc.replace("#${index + 1}", link.toText(viewModel.resourceProvider), false)
                            }
                        }

                    // Newlines are turned into <br> because HTML parsing folds raw line breaks
                    // into spaces. Flag 0 is the legacy parsing mode, and the null image getter
                    // and tag handler mean no images or custom tags are processed.
                    val spanned = HtmlCompat.fromHtml(text.replace("\n", "<br>", false), 0, null, null)
                    // Only the legitimate-interest action does anything; any other action string
                    // reaching this handler is ignored.
                    val linkClickListener: (String) -> Unit = { action ->

                        if (LinkAction.fromAction(action) == LinkAction.ScreenAction.open_leg_int) {
                            // Expands each single purpose that offers legitimate interest, and
                            // expands a group only if at least one member does. For example, a
                            // group with purpose a (available) and purpose b (not) gets a and the
                            // group expanded, while a group with neither is left as it is. Nothing
                            // is collapsed here.
                            viewModel.items.forEach { item ->
                                when (item) {
                                    is PurposeItemData -> {
                                        if (item.legIntAvailable) {
                                            item.isExpanded = true
                                        }
                                    }
                                    is PurposeGroupItemData -> {
                                        item.purposes.filter { it.legIntAvailable }.onEach {
                                            it.isExpanded = true
                                        }.let { updated ->
                                            if (updated.isNotEmpty()) {
                                                item.isExpanded = true
                                            }
                                        }
                                    }
                                }
                            }
                            // A single publish after the loop sends all the expansion changes at
                            // once rather than one per item.
                            viewModel.publishItems()
                        }
                    }
                    this.text = LinkSpanBuilder(spanned, linkClickListener)
                }
                DescriptionViewHolder(view)
            }
            // The inflated root is cast to CardView and fills both the root and card slots of
            // SelectAllBinding.
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_select_all_layout, parent, false)
                val card = view as CardView
                // Required child views are looked up by id and fail at once, naming the missing
                // resource, instead of failing later on a null view. Types 6 and 7 follow the same
                // pattern.
                val text = ViewBindings.findChildViewById<TextView>(view, R.id.consentToAllText)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.consentToAllText)
                    )
                SelectAllViewHolder(SelectAllBinding(card, card, text))
            }
            // The label layout's root is itself the TextView, so the same view fills both slots of
            // LabelBinding.
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_ad_prefs_label, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                val binding = LabelBinding(textView, textView)
                LabelViewHolder(binding)
            }
            // Types 3, 4 and 5 share PurposeItemBinding. They differ only in holder class and in
            // which parts onBindViewHolder shows, hides or wires.
            3 -> {
                SinglePurposeViewHolder(
                    PurposeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            4 -> {
                PurposeGroupViewHolder(
                    PurposeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            5 -> {
                SpecialPurposeViewHolder(
                    PurposeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_feature_item, parent, false)
                val chevron = ViewBindings.findChildViewById<ImageView>(view, R.id.chevron)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.chevron)
                    )
                val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.description)
                    )
                val descriptionLearnMore = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionLearnMore)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.descriptionLearnMore)
                    )
                val dropdownContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dropdownContent)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.dropdownContent)
                    )
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                    )
                val binding = FeatureItemBinding(
                    view as ConstraintLayout,
                    chevron,
                    description,
                    descriptionLearnMore,
                    dropdownContent,
                    title
                )
                FeatureViewHolder(binding)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_ad_prefs_footer, parent, false)
                val partners = ViewBindings.findChildViewById<CardView>(view, R.id.partners)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.partners)
                    )
                // partnersLabel and partnersLink are only checked to exist; FooterBinding keeps
                // just the root and the partners card.
                ViewBindings.findChildViewById<TextView>(view, R.id.partnersLabel)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.partnersLabel)
                    )
                ViewBindings.findChildViewById<TextView>(view, R.id.partnersLink)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.partnersLink)
                    )
                val binding = FooterBinding(view as ConstraintLayout, partners)
                FooterViewHolder(binding)
            }
            else -> throw NotImplementedError()
        }
    }

    /**
     * Type 0 has no branch because its text is fixed in onCreateViewHolder, and any other
     * unmatched type is left unbound. Listeners are set again on every bind, so a recycled holder
     * drops the listener that pointed at the item it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                holder as SelectAllViewHolder
                val item = currentItems()[position] as MelraNoHeaderData

                holder.binding.apply {
                    // isSelected is nullable, and only true shows the deselect text. This matches
                    // ConsentToggleListener, which treats null like false and grants consent on
                    // the next tap.
                    text.setText(
                        if (item.isSelected == true) R.string.eb_gdpr_ad_prefs_deselect_all_btn_text
                        else R.string.eb_gdpr_ad_prefs_select_all_btn_text
                    )
                    card.setOnClickListener(ConsentToggleListener(viewModel, item))
                }
            }
            2 -> {
                holder as LabelViewHolder
                val item = currentItems()[position] as MelraNoLabelData

                holder.binding.let { binding ->
                    binding.text.setText(item.labelResId)
                }
            }
            // Feature rows send taps to two listeners: HeaderClickListener takes the whole row,
            // and FeatureClickListener takes only the learn-more text.
            6 -> {
                holder as FeatureViewHolder
                val item = currentItems()[position] as FeatureItemData

                holder.binding.let { binding ->

                    binding.title.text = item.featureData.name
                    binding.description.text = item.featureData.description

                    binding.descriptionLearnMore
                        .setOnClickListener(FeatureClickListener(viewModel, item))

                    binding.root
                        .setOnClickListener(HeaderClickListener(viewModel, item))

                    binding.root.checkViewName("Feature")
                }

                // bind runs after this row's own views are filled, handing the item to the
                // ExpandableViewHolder base class.
                holder.bind(item)
            }
            3 -> {
                holder as SinglePurposeViewHolder
                val item = currentItems()[position] as PurposeItemData

                holder.binding.let { binding ->
                    val purpose = item.purposeData

                    binding.title.text = purpose.name.trim()
                    binding.description.text = purpose.description

                    binding.learnMore
                        .setOnClickListener(PurposeDetailClickListener(viewModel, item))

                    // A single purpose has no nested list, so that part of the shared purpose
                    // layout is hidden.
                    binding.list.visibility = View.GONE

                    binding.toggle.apply {
                        visibility = View.VISIBLE
                        // A CompoundButton reports programmatic changes to its listener, so the
                        // listener is cleared first. Otherwise setting isChecked on a recycled row
                        // would fire the previous row's PurposeSwitchListener and echo the value
                        // back as if the user had switched it.
                        setOnCheckedChangeListener(null)
                        isChecked = item.isSelected
                        setOnCheckedChangeListener(PurposeSwitchListener(viewModel, item))
                    }
                    binding.root.setOnClickListener(IabPurposesClickListener(viewModel, item, 1))

                    binding.root.checkViewName("SinglePurpose")
                }

                holder.bind(item)
            }
            4 -> {
                holder as PurposeGroupViewHolder
                val item = currentItems()[position] as PurposeGroupItemData

                holder.binding.let { binding ->
                    binding.title.text = item.title.trim()
                    binding.description.apply {
                        text = item.description
                    }

                    binding.toggle.apply {
                        visibility = View.VISIBLE
                        setOnCheckedChangeListener(null)
                        // A null group selection is shown as off.
                        isChecked = item.isSelected == true

                        setOnCheckedChangeListener(HeaderSwitchListener(viewModel, item))
                    }

                    if (item.isExpanded) {
                        //expanded header purposes
                        binding.description.visibility = View.VISIBLE

                        // An expanded group shows its description and member list in place of the
                        // learn-more text.
                        binding.learnMore.visibility = View.GONE

                        binding.list.apply {
                            visibility = View.VISIBLE

                            // Setup runs only the first time this holder shows a list. Repeating
                            // it on every bind would add another GroupedItemDecoration each time,
                            // stacking the spacing. Later binds reuse the nested adapter and
                            // replace its items.
                            if (adapter == null) {
                                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                                adapter = PurposeItemAdapter(item.purposes, viewModel)
                                // view types that get the grouped decoration
                                addItemDecoration(
                                    GroupedItemDecoration(
                                        context,
                                        setOf(1, 3, 4, 5, 6)
                                    )
                                )
                                (itemAnimator as SimpleItemAnimator).apply {
                                    // With change animations off, rows in the nested list are
                                    // redrawn in place instead of cross-fading when the list is
                                    // rebound.
                                    supportsChangeAnimations = false
                                }
                            } else {
                                (binding.list.adapter as PurposeItemAdapter).apply {
                                    // The holder may now show a different group, so its purposes
                                    // replace the adapter's items rather than being merged with
                                    // them.
                                    items = item.purposes
                                    // The whole list is signalled, so a purpose list whose size
                                    // differs from the one shown before is shown whole.
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // Taps on the whole group row go to HeaderClickListener, while the switch goes
                    // to HeaderSwitchListener.
                    binding.root.setOnClickListener(HeaderClickListener(viewModel, item))
                    binding.root.checkViewName("PurposeGroup")
                }

                holder.bind(item)
            }
            // Special purposes have no switch and no nested list, so both are hidden. Only the
            // learn-more text and row taps are wired.
            5 -> {
                holder as SpecialPurposeViewHolder
                val item = currentItems()[position] as SpecialPurposeItemData
                holder.binding.let { binding ->
                    binding.title.text = item.title.trim()
                    binding.description.text = item.description
                    binding.learnMore
                        .setOnClickListener(OtherItemClickListener(viewModel, item))
                    binding.toggle.visibility = View.GONE
                    binding.list.visibility = View.GONE

                    binding.root.setOnClickListener(
                        HeaderClickListener(viewModel, item)
                    )
                    binding.root.checkViewName("SpecialPurpose")
                }

                holder.bind(item)
            }
            // The footer wires only the partners card, whose tap calls openPartners on the view
            // model.
            7 -> {
                holder as FooterViewHolder

                holder.binding.let { binding ->
                    binding.partners.setOnClickListener { viewModel.openPartners() }
                }
            }
        }
    }

    /**
     * Has no binding field because the description row is never rebound.
     */
    class DescriptionViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    class SelectAllViewHolder(
        val binding: SelectAllBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class LabelViewHolder(
        val binding: LabelBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each of the four expandable holders gives its base class the chevron as iconView and the
     * dropdown container as contentView. The getters read the binding on each access.
     */
    class FeatureViewHolder(
        val binding: FeatureItemBinding
    ) : ExpandableViewHolder<FeatureItemData, MelraNoViewModel>(binding.root) {
        override val iconView: ImageView get() = binding.chevron
        override val contentView: View get() = binding.dropdownContent
    }

    class SinglePurposeViewHolder(
        val binding: PurposeItemBinding
    ) : ExpandableViewHolder<PurposeItemData, MelraNoViewModel>(binding.root) {
        override val iconView: ImageView get() = binding.chevron
        override val contentView: View get() = binding.dropdownContent
    }

    class PurposeGroupViewHolder(
        val binding: PurposeItemBinding
    ) : ExpandableViewHolder<PurposeGroupItemData, MelraNoViewModel>(binding.root) {
        override val iconView: ImageView get() = binding.chevron
        override val contentView: View get() = binding.dropdownContent
    }

    class SpecialPurposeViewHolder(
        val binding: PurposeItemBinding
    ) : ExpandableViewHolder<SpecialPurposeItemData, MelraNoViewModel>(binding.root) {
        override val iconView: ImageView get() = binding.chevron
        override val contentView: View get() = binding.dropdownContent
    }

    class FooterViewHolder(
        val binding: FooterBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
