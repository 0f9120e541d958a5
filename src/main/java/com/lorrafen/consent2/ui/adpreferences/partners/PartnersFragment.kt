/*
 * Shows the ad partner list: the toolbar forwards back presses to the view model and, only in
 * debuggable builds, adds a debug menu and a search field, while the recycler view gets a capped
 * holder pool, a grouping decoration and no change animations. Each list the view model publishes
 * passes through updateList, which submits it to the adapter's differ and, while preDrawDone is
 * false, queues a DeferredTask before the root view's next draw.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.hidden.spots.R
import app.consent.list.GroupedItemDecoration
import app.consent.list.ListItem
import consent.partners.PartnersAdapter
import consent.partners.DeferredTask
import consent.partners.PartnersBindingFactory
import consent.partners.PartnersSearchListener
import consent.partners.PartnersViewModel
import consent.partners.PartnersViewModelFactory
import app.storage2.ViewBindingProperty
import app.navigation.BaseFragment
import app.storage2.isDebuggable
import app.ui.attachment.InsetSide
import app.ui.attachment.applyEdgeInsets

/**
 * Fragment showing the list of ad partners.
 */
internal class PartnersFragment(
    val bindingFactory: PartnersViewModelFactory
) : BaseFragment<PartnersViewModel>(R.layout.eb_consent_partners_fragment) {

    private val binding by ViewBindingProperty(this, PartnersBindingFactory, null)

    /**
     * This is reset to false on each view creation, and while it stays false every updateList call
     * adds another one-shot pre-draw task.
     */
    var preDrawDone = false
    /**
     * It is assigned in onViewCreated before the items observer is registered, and updateList
     * reads it, so it must not be read earlier.
     */
    lateinit var listAdapter: PartnersAdapter

    override val viewModel: PartnersViewModel by viewModels { bindingFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()
        preDrawDone = false

        // configure toolbar
        binding.toolbar.apply {
            setTitle(R.string.eb_consent_advertising_partners)
            setNavigationOnClickListener { viewModel.handleBack() }
            if (context.isDebuggable()) {
                inflateMenu(R.menu.eb_consent_debug_partners_menu)
                // Every menu click is reported as handled, including ids other than the debug
                // toggle, which do nothing.
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.eb_menu_partners_debug -> viewModel.onChangeDebugPartnersVisibility()
                        else -> Unit
                    }
                    return@setOnMenuItemClickListener true
                }
                // The search field is made visible and given its query listener only in debuggable
                // builds.
                binding.searchView.apply {
                    isVisible = true
                    setOnQueryTextListener(PartnersSearchListener(this@PartnersFragment))
                }
            }
        }.applyEdgeInsets(InsetSide.TOP)

        // configure recycler view
        listAdapter = PartnersAdapter(viewModel)
        binding.recyclerView.apply {
            // This caps how many detached holders of each view type are kept for reuse, and types
            // not listed keep the pool's default cap.
            val recycledPool = RecyclerView.RecycledViewPool()
            recycledPool.setMaxRecycledViews(1, 1)
            recycledPool.setMaxRecycledViews(2, 1)
            recycledPool.setMaxRecycledViews(3, 15)
            recycledPool.setMaxRecycledViews(4, 2)
            recycledPool.setMaxRecycledViews(5, 15)
            recycledPool.setMaxRecycledViews(6, 1)
            recycledPool.setMaxRecycledViews(7, 10)
            recycledPool.setMaxRecycledViews(8, 2)
            recycledPool.setMaxRecycledViews(9, 15)
            setRecycledViewPool(recycledPool)

            adapter = listAdapter

            // Predictive item animations are off, so the layout manager skips the extra pre-layout
            // pass for appearing or disappearing items.
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }

            // decorate items of these view types
            addItemDecoration(
                GroupedItemDecoration(
                    context,
                    setOf(1, 3, 5, 7, 9)
                )
            )
            // Adapter content changes do not resize the RecyclerView itself, so it can skip asking
            // its parent for a new layout on each update.
            setHasFixedSize(true)
            // Turn off change animations
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // submit each new item list to the adapter
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { updateList(it) }
    }

    private fun updateList(value: List<Any>) {
        val adapter = listAdapter
        // wait for an async list changed process ends
        adapter.differ.submitList(value.map { it as ListItem }) {
            // Once the differ has committed the list, the adapter receives the original uncast
            // list.
            adapter.submitCallback(adapter, value)
        }
        // run once before the root view is drawn
        if (!preDrawDone) {
            val rootView = binding.root
            OneShotPreDrawListener.add(
                rootView,
                DeferredTask(rootView, this)
            )
        }
    }
}
