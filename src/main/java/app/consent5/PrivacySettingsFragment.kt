/*
 * Shows a privacy-settings page in a WebView and mirrors a ConsentViewModel's title, load state,
 * errors, links and close events onto it. The view model comes from the parent fragment manager's
 * ConsentFragmentFactory, so this fragment must be built by that factory. onViewCreated configures
 * the WebView and its client, then observeViewModel wires the observers. The WebView pauses and
 * resumes with the fragment and is destroyed when the binding is released.
 */
package app.consent5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.consent3.ConsentLogger
import app.navigation.BaseFragment
import app.storage2.detachView
import app.storage2.viewBinding
import animation.ViewFader
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import com.lorrafen.hidden.spots.R
import kotlinx.coroutines.launch
import lifecycle.DelegatingLifecycle
import lifecycle.LifecycleOwnerWrapper
import java.util.logging.Level
import ui.dialog.ConsentDialogBuilder
import ui.toolbar.ToolbarTextUtils
import app.consent.ui.ConsentFragmentFactory
import app.consent5.ConsentViewState.Error as ViewStateError
import app.consent5.ConsentViewState.ViewStateReady
import window.SystemBarsStyler.applySystemBarStyle
import consent3.ConsentNavigator
import livedata.observeNew

internal class PrivacySettingsFragment(
    private val navigator: ConsentNavigator,

    private val webController: ViewFader
) : BaseFragment<ConsentViewModel>(R.layout.eb_consent_privacy_settings_fragment) {

    /**
     * If the parent fragment manager's factory is not a ConsentFragmentFactory, the cast throws on
     * first access to viewModel.
     */
    override val viewModel: ConsentViewModel by viewModels {
        // The fragment factory that built this screen builds its view model's factory too.
        (parentFragmentManager.fragmentFactory as ConsentFragmentFactory).privacySettingsViewModelFactory(this)
    }

    /**
     * Keeps the last error dialog so a new error is skipped while one is on screen; it stays set
     * after dismissal.
     */
    private var dialog: AlertDialog? = null

    /**
     * When the binding is cleared, the WebView is first detached and then destroyed, so it does
     * not outlive the view.
     */
    private val binding by viewBinding(EbConsentPrivacySettingsFragmentBinding::bind) {
        it.webview.apply {
            detachView(true)
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the WebView suspend its processing while the fragment is paused; onResume below
        // undoes it.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applySystemBarStyle(requireActivity(), null)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                // Navigation clicks only call closeIfAllowed; the back step or exit is done by the
                // closeView observer.
                viewModel.closeIfAllowed()
            }
            with(ToolbarTextUtils) { toolbar.enableAutoSizeTitle() }
            with(webview) {
                with(settings) {
                    // Each load ignores the WebView cache and goes to the network.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    javaScriptEnabled = true
                }
                webViewClient = object : ConsentWebViewClient() {
                    override val viewModel: ConsentViewModel get() = this@PrivacySettingsFragment.viewModel

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        with(viewModel) {
                            // Stops the loadJob started by the linkView observer once the page has
                            // finished.
                            loadJob?.cancel()
                            // An Error state is never overwritten with Ready, so a failed load
                            // still ends in the error dialog.
                            if (stateData.value !is ViewStateError) {
                                stateData.value = ViewStateReady.instance
                            } else {
                                ConsentLogger.log(Level.CONFIG) { "PrivacySettingsViewModel can't change state: browser finished load url with error" }
                            }
                        }
                    }
                }
            }
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            titleView.observe(viewLifecycleOwner) {
                binding.toolbar.title = it
            }
            // showsContent fades the WebView in or out, and showsProgress alone decides the
            // progress bar.
            stateView.observe(viewLifecycleOwner) {
                if (it.showsContent) {
                    webController.fadeIn(binding.webview)
                } else {
                    webController.fadeOut(binding.webview, null)
                }
                binding.progressBar.isVisible = it.showsProgress
            }
            // A second observer on stateView, bound to a wrapped view lifecycle, reacts only to
            // Error states.
            stateView.observe(LifecycleOwnerWrapper(DelegatingLifecycle(viewLifecycleOwner))) { state ->
                if (state is ViewStateError) {
                    // Only one error dialog at a time
                    dialog?.run {
                        // A dialog still showing drops this error; a dismissed one is replaced by
                        // a new dialog.
                        if (this.isShowing) return@observe
                    }
                    dialog = ConsentDialogBuilder(requireContext())
                        .title(state.errorTitle)
                        .message(state.errorMessage)
                        .positiveButton(android.R.string.ok) { _, _ ->
                            finishFlow()
                        }
                        .applyStyle()
                        .create()
                    dialog?.show()
                }
            }
            // Each link starts loadPage in the view model scope before loadUrl sends the link with
            // its headers; onPageFinished cancels that job.
            linkView.observe(viewLifecycleOwner) { (link, headers) ->
                loadJob = viewModelScope.launch { loadPage() }
                binding.webview.loadUrl(link, headers)
            }
            // Close events step back through WebView history first: with three pages in history,
            // two events go back and the third calls exitFlow.
            closeView.observeNew(viewLifecycleOwner) {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    exitFlow()
                }
            }
        }
    }

    companion object
}
