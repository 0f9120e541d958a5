/*
 * Shows the ad preferences list and wires it to MelraNoViewModel. onViewCreated sets up the
 * toolbar, builds the adapter and recycler view, then observes four streams from the view model:
 * one-off actions that open confirmation dialogs, the item list, a ready flag for the buttons, and
 * a flag for the progress bar. Button and toolbar clicks only call into the view model, and any
 * dialog comes back here through the action stream. The adapter is created before the item
 * observer is registered, so list updates always find it.
 */
package melrano.purposes

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.consent.actions.DialogClickListener
import app.navigation.BaseFragment
import app.consent.dialog.dialog
import app.consent.list.ConsentAction
import app.consent.list.GroupedItemDecoration
import app.consent.toolbar.setup
import app.consent.ui.setup
import app.storage2.viewBinding
import com.lorrafen.hidden.spots.R

/**
 * Display Ad Preferences screen
 */
internal class MelraNoFragment(
    private val args: MelraNoFragmentArgs
): BaseFragment<MelraNoViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    /** Builds the view model's factory for this fragment (the fragment factory hands it in). */
    val factoryProducer: MelraNoFragmentArgs get() = args

    /**
     * Created lazily with the factory from ViewModelFactoryProvider; provideViewModel does not
     * read the args handed to it.
     */
    override val viewModel by provideViewModel(args)

    @Suppress("UNUSED_PARAMETER")
    private fun provideViewModel(args: MelraNoFragmentArgs): Lazy<MelraNoViewModel> =
        viewModels(factoryProducer = ViewModelFactoryProvider(this))

    private val binding by viewBinding(PrefsBindingFactory.instance)

    /**
     * Assigned in onViewCreated before any observer is registered, so the observer callbacks never
     * reach it uninitialised.
     */
    private lateinit var listAdapter: PurposeListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setup(lightStatusBar = null)

        binding.toolbar.run {
            setTitle(R.string.eb_consent_ad_prefs_choices_title)
            setNavigationOnClickListener(BackClickListener(this@MelraNoFragment))
            setup()
        }

        listAdapter = PurposeListAdapter(viewModel)
        binding.recyclerView.run {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                GroupedItemDecoration(
                    context,
                    setOf(1, 3, 4, 5, 6)
                )
            )
            // Content changes are declared not to resize the recycler view itself, and change
            // animations are switched off next so a row rebound in place does not cross-fade.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewModel.run {
            eventLiveData.observe(viewLifecycleOwner) { event ->
                when (event) {
                    // The dismiss listener runs whenever this dialog closes, including after OK,
                    // so PrefsSaveClickListener is reached however the dialog ends.
                    ConsentAction.Reject -> {
                        requireContext().dialog {
                            setTitle(R.string.eb_consent_ad_prefs_dialog_title_reject)
                            setMessage(R.string.eb_consent_ad_prefs_dialog_message_reject)
                            setPositiveButton(R.string.eb_consent_ok, DialogClickListener(
                                this@MelraNoFragment, 1
                            ))
                            setOnDismissListener(PrefsSaveClickListener(this@MelraNoFragment))
                        }.show()
                    }
                    // Not cancelable, so the user leaves through the continue button, which runs
                    // PrefsConfirmClickListener.
                    ConsentAction.Reset -> {
                        requireContext().dialog {
                            setNotCancelable()
                            setTitle(R.string.eb_consent_ad_prefs_dialog_title)
                            setMessage(R.string.eb_consent_ad_prefs_dialog_message_reset)
                            setPositiveButton(R.string.eb_consent_continue, PrefsConfirmClickListener(
                                this@MelraNoFragment
                            ))
                        }.show()
                    }
                    // Also not cancelable; continue runs PrefsExitClickListener.
                    ConsentAction.Accept -> {
                        requireContext().dialog {
                            setNotCancelable()
                            setTitle(R.string.eb_consent_ad_prefs_dialog_title_approve_selected)
                            setMessage(R.string.eb_consent_ad_prefs_dialog_message_approve_selected)
                            setPositiveButton(R.string.eb_consent_continue, PrefsExitClickListener(
                                this@MelraNoFragment
                            ))
                        }.show()
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }

            // Click listeners change items in place, so a diff against the previous list can miss
            // the change; a copy is submitted and notifyDataSetChanged forces a full rebind once
            // it is committed.
            itemsLiveData.observe(viewLifecycleOwner) { list ->
                listAdapter.submitList(list.toList()) {
                    listAdapter.notifyDataSetChanged()
                }
            }

            // Save and cancel stay disabled until the view model reports its data ready.
            dataReadyLiveData.observe(viewLifecycleOwner) { dataIsReady ->
                binding.buttonBar.save.isEnabled = dataIsReady
                binding.buttonBar.cancel.isEnabled = dataIsReady
            }

            // This value only drives the progress bar's visibility; the save button's state comes
            // from the ready flag above.
            saveEnabledLiveData.observe(viewLifecycleOwner) { canSave ->
                binding.progressBar.isVisible = canSave
            }
        }

        // Neither button acts directly; the view model decides and any dialog follows through
        // eventLiveData.
        binding.buttonBar.save.setOnClickListener { viewModel.onSaveClicked() }
        binding.buttonBar.cancel.setOnClickListener { viewModel.onBackPressed() }
    }

    companion object
}

/** What the ad preferences screen is built with: its view model's factory, made for the fragment. */
internal typealias MelraNoFragmentArgs = (MelraNoFragment) -> ViewModelProvider.Factory
