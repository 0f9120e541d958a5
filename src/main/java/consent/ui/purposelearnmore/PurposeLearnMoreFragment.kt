/*
 * Hosts the purpose details screen and gets its view model from an injected factory provider. When
 * the view is created it sets up the toolbar and the list. After that it pushes each item list the
 * view model emits into the adapter.
 */
package consent.ui.purposelearnmore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.consent.list.GroupedItemDecoration
import app.storage2.ViewBindingProperty
import app.navigation.BaseFragment
import com.lorrafen.hidden.spots.R
import databinding.PurposeLearnMoreFragmentBinding
import app.ui.attachment.InsetSide
import app.ui.attachment.applyEdgeInsets
import window.SystemBarsStyler.applySystemBarStyle

/**
 * Builds the purpose details' view-model factory for the fragment that asks
 * (app.consent.ui.ConsentFragmentFactory passes one).
 */
internal typealias ViewModelFactoryProvider = (PurposeLearnMoreFragment) -> ViewModelProvider.Factory

internal class PurposeLearnMoreFragment(
    private val viewModelFactoryProvider: ViewModelFactoryProvider
) : BaseFragment<PurposeLearnMoreViewModel>(R.layout.eb_consent_purpose_learn_more_fragment) {

    private val binding: PurposeLearnMoreFragmentBinding by ViewBindingProperty(
        this,
        PurposeLearnMoreFragmentBinding::bind,
        null
    )

    override val viewModel: PurposeLearnMoreViewModel by viewModels {
        // The provider receives this fragment, so a factory can be built for each fragment
        // instance.
        viewModelFactoryProvider.invoke(this) as ViewModelProvider.Factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applySystemBarStyle(requireActivity(), null)
        with(binding) {
            // Back navigation finishes the whole activity rather than popping a fragment.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            toolbar.applyEdgeInsets(InsetSide.TOP)

            val adapter = PurposeLearnMoreAdapter()
            // Fixed size tells RecyclerView that changes to the items do not resize the list view
            // itself.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // Vendor items (view type 3) are drawn as one group
            recyclerView.addItemDecoration(
                GroupedItemDecoration(recyclerView.context, setOf(3))
            )

            // Observing with viewLifecycleOwner detaches the observer when the view is destroyed.
            // Each emission replaces the list and redraws every row, since no diff is computed.
            viewModel.items.observe(viewLifecycleOwner) { items ->
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
        }
    }
}
