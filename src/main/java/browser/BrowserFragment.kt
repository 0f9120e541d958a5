/*
 * Hosts a WebView that shows a URL taken from the fragment arguments, with a toolbar, progress bar
 * and error panel driven by BrowserViewModel's state. The observed state decides what is visible
 * and whether to load the URL. The WebView client, retry listener and download listener write new
 * states back into the same viewState. Back presses come back from the view model as reload
 * events: the fragment steps back through WebView history or, when there is none, asks the view
 * model to release.
 */
package browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.lorrafen.hidden.spots.R

import java.util.logging.Level

import app.navigation.BaseFragment
import app.storage2.ViewBindingProperty
import app.storage2.detachView
import databinding.EbConsentBrowserFragmentBinding
import livedata.slowDown
import app.consent3.ConsentLogger
import navigation2.Navigable
import ui.text.ResourceProvider
import window.SystemBarsStyler.applySystemBarStyle
import toolbar.replaceOverflowMenuWithCustomUrlMenuItem
import animation.ViewFader
import livedata.observeNew

internal class BrowserFragment(
    private val navigator: Navigable,
    private val resourceProvider: ResourceProvider,
    private val webViewHelper: ViewFader
) : BaseFragment<BrowserViewModel>(R.layout.eb_consent_browser_fragment) {

    /**
     * The binding is built by BINDER; the trailing lambda receives the binding and detaches, then
     * destroys, its WebView.
     */
    val binding: EbConsentBrowserFragmentBinding by ViewBindingProperty(
        this,
        BindingFactory.BINDER
    ) {
        it.webview.apply {
            detachView(true)
            destroy()
        }
    }

    /**
     * Missing URL or title arguments fall back to empty strings, but requireArguments throws if
     * the fragment has no arguments bundle at all.
     */
    override val viewModel: BrowserViewModel by viewModels {
        BrowserViewModelFactory(
            requireArguments().getString(KEY_URL) ?: "",
            requireArguments().getString(KEY_TITLE) ?: "",
            navigator,
            resourceProvider
        )
    }

    /**
     * runCatching catches any exception from startActivity, such as no activity matching
     * ACTION_VIEW, and shows NO_EXTERNAL_APP_FOUND. On success an error stays visible as a plain
     * ErrorState with retry enabled, so an ErrorReloadingState returns to ErrorState with the same
     * type and message; any other state becomes LoadedState.
     */
    fun openInExternalApp(url: String) {
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            )
        }.onSuccess {
            val viewState = viewModel.viewState.value
            viewModel.viewState.value =
                if (viewState is BrowserState.ErrorInfo) {
                    BrowserState.ErrorState(viewState.errorType, viewState.errorMessage)
                } else {
                    BrowserState.LoadedState
                }
        }.onFailure {
            viewModel.showError(ErrorType.NO_EXTERNAL_APP_FOUND)
        }
    }

    override fun onPause() {
        binding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    /**
     * WebView history goes into the same bundle that onViewCreated restores from.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding.webview.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applySystemBarStyle(requireActivity(), null)

        // setup views
        binding.toolbar.apply {
            title = viewModel.title
            setNavigationOnClickListener { viewModel.handleBack() }
            replaceOverflowMenuWithCustomUrlMenuItem()
        }
        binding.errorContent.retryAction.setOnClickListener(
            RetryClickListener(this)
        )
        binding.webview.apply {
            with(settings) {
                // Load content with 100% text size (no zoom)
                textZoom = 100

                // Enable JavaScript on page
                javaScriptEnabled = true
                // Allow JavaScript to open windows automatically
                javaScriptCanOpenWindowsAutomatically = true
            }

            // Saved history is restored after recreation; whether the URL is loaded again still
            // depends on loadRequested in the current state below.
            if (savedInstanceState != null) {
                restoreState(savedInstanceState)
            }

            webViewClient = object : BrowserWebClient() {
                // A failed main-frame load shows its error in place of the page.
                override fun onError(errorType: ErrorType) = viewModel.showError(errorType)

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    // An error state is kept when the page finishes loading
                    if (viewModel.viewState.value !is BrowserState.ErrorState) {
                        viewModel.viewState.value = BrowserState.LoadedState
                    } else {
                        val logger = ConsentLogger.CONSENT_MODULE
                        if (logger.isEnabled) {
                            logger.logger.log(
                                Level.CONFIG,
                                "BrowserViewModel can't change state: browser finished load url with error"
                            )
                        }
                    }
                }
            }

            // Downloads go to PdfDownloadListener, which opens PDFs through openInExternalApp.
            setDownloadListener(PdfDownloadListener(this@BrowserFragment))
        }
        // Each state is rendered from its flags: the WebView fades in or out, and the progress bar
        // and error panel are toggled.
        viewModel.viewStateLiveData.slowDown(lifecycleScope).observe(viewLifecycleOwner) { state ->
            with(binding.webview) {
                if (state.showWebView) {
                    webViewHelper.fadeIn(this)
                } else {
                    webViewHelper.fadeOut(this, null)
                }
            }
            binding.progressBar.isVisible = state.showProgress

            binding.errorContent.errorContent.isVisible = state.showErrorContent
            // While reloading, retry is disabled and its text alpha is 0, so it is invisible; when
            // retry is allowed, alpha is 255. isSelected is always the inverse of isEnabled.
            if (state is BrowserState.ErrorInfo) {
                binding.errorContent.errorMessage.text = state.errorMessage
                binding.errorContent.retryProgressBar.isVisible = state.isProgressShown
                binding.errorContent.retryAction.setTextColor(
                    ColorUtils.setAlphaComponent(
                        binding.errorContent.retryAction.currentTextColor,
                        if (state.isRetryEnabled) 255 else 0
                    )
                )
                binding.errorContent.retryAction.isEnabled = state.isRetryEnabled
                binding.errorContent.retryAction.isSelected = !state.isRetryEnabled
            }

            // Only LoadingState and ErrorReloadingState request a load. A retry after a non-HTTP
            // error therefore reopens the URL externally rather than in the WebView.
            if (state.loadRequested) {
                if (state is BrowserState.ErrorReloadingState) {
                    // if it is an HTTP error, load it normally. Otherwise, open it in an external app
                    if (state.errorType != ErrorType.HTTP_ERROR) {
                        openInExternalApp(viewModel.url)
                    } else {
                        binding.webview.loadUrl(viewModel.url)
                    }
                } else {
                    binding.webview.loadUrl(viewModel.url)
                }
            }
        }
        // Toolbar navigation reaches here because handleBack posts a reload event.
        viewModel.reloadEvents.observeNew(viewLifecycleOwner) {
            // Go back inside the WebView while it has history
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                // With no history left, release runs the base view model's back handling.
                viewModel.release()
            }
        }
    }

    /**
     * Argument keys read when the view model is created.
     */
    companion object {
        private const val KEY_URL = "KEY_URL"
        private const val KEY_TITLE = "KEY_TITLE"
    }
}
