/*
 * Compose UI for a playable: a full-size JavaScript-enabled WebView, a close button and an
 * optional orientation lock, all switched by the view model's uiState. Events from the view
 * model's eventFlow are collected only while the screen is at least started and handed to a
 * PlayableScreenEffect built for the format. The WebView is created once, loads the view model's
 * url and is destroyed when it leaves composition. The orientation lock restores the activity's
 * previous orientation when it is disposed.
 */
package playable

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import actions.CrossPromoActions as PlayableFormat
import app.bratazo.BaseLanviTecAd
import lanvitec.webclient.PlaceholderChromeClient as PlayableWebChromeClient

internal object PlayableScreen {

    /**
     * Playable screen.
     */
    @Composable
    fun PlayableScreen(
        modifier: Modifier = Modifier,
        format: PlayableFormat,
        campaign: BaseLanviTecAd<*>,
        viewModel: PlayableViewModel = viewModel<PlayableViewModel>(
            factory = PlayableViewModelFactory(
                LocalContext.current,
                campaign
            )
        ),
    ) {
        // Forwards the view model's events while the screen is at least started.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on Unit, this starts once per entry into composition; repeatOnLifecycle cancels
        // collection below STARTED and restarts it on return, so events are not handled while the
        // screen is stopped.
        LaunchedEffect(Unit) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A new PlayableScreenEffect is built for each event.
                viewModel.eventFlow.collect { event -> PlayableScreenEffect(format)(event) }
            }
        }

        val state = viewModel.uiState.collectAsState()
        // The lock effect is keyed on Unit, so a later change between two non-null orientations
        // does not request again; only a switch to null disposes it and restores the old
        // orientation.
        state.value.orientation?.let { orientation ->
            LockScreenOrientation(orientation) {
                viewModel.onOrientationLocked()
            }
        }

        // Back is intercepted and calls startPlayback instead of leaving the screen.
        BackHandler(
            onBack = {
                viewModel.startPlayback()
            })

        // Hiding the web view removes it from composition, which runs its dispose and destroys it.
        if (state.value.webViewVisible) {
            WebView(modifier, viewModel)
        }

        if (state.value.closeButtonVisible) {
            CloseButton(modifier, CloseActionReference(viewModel))
        }
    }

    /**
     * WebView for playable.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebView(modifier: Modifier, viewModel: PlayableViewModel) {
        val context = LocalContext.current
        // remember keeps one WebView across recompositions, so the url is loaded once and the page
        // is not reset on each state change.
        val webView = remember {
            android.webkit.WebView(context).apply {
                // -1 is MATCH_PARENT for both width and height.
                layoutParams = ViewGroup.LayoutParams(-1, -1)

                settings.javaScriptEnabled = true
                // Pages are fetched without the HTTP cache.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                // Media may start without a tap.
                settings.mediaPlaybackRequiresUserGesture = false

                webChromeClient = PlayableWebChromeClient()
                // The client is read once, when the view is created, so the view model's
                // webViewClient must already be set before webViewVisible turns true.
                webViewClient = viewModel.webViewClient

                // Page scripts reach the bridge through a global object named Android.
                addJavascriptInterface(
                    PlayableJsBridge(viewModel),
                    "Android"
                )
                loadUrl(viewModel.url)
            }
        }

        // Destroying on dispose releases the view when the screen or the visible flag goes away.
        DisposableEffect(Unit) {
            onDispose {
                webView.destroy()
            }
        }

        AndroidView(
            modifier = modifier,
            factory = { webView },
        )
    }

    @Composable
    fun LockScreenOrientation(orientation: Int, onLocked: () -> Unit) {
        val context = LocalContext.current
        DisposableEffect(Unit) {
            // If the context is not an Activity nothing is locked or restored, but onLocked is
            // still called.
            val activity = context as? Activity
            // The current value is saved first so dispose can put it back.
            val originalOrientation = activity?.requestedOrientation
            activity?.requestedOrientation = orientation
            onLocked()
            onDispose {
                if (activity != null && originalOrientation != null) {
                    activity.requestedOrientation = originalOrientation
                }
            }
        }
    }

    /**
     * Close button for campaign in webview.
     */
    @Composable
    fun CloseButton(modifier: Modifier, onClose: () -> Unit) {
        // Cutout padding keeps the button clear of a display notch.
        Box(modifier = modifier.displayCutoutPadding().padding(4.dp)) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.TopEnd).size(48.dp)
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
