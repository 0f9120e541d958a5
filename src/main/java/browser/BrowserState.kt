/*
 * Models the browser screen as four states. Each state fixes whether the WebView, the error panel
 * and the progress bar are shown, and whether the URL should be loaded. The two error states also
 * implement ErrorInfo, which adds the error type, the message, retry availability and the retry
 * spinner. ErrorReloadingState is the retry-in-progress form of ErrorState.
 */
package browser

internal sealed class BrowserState(
    val showWebView: Boolean,
    val showErrorContent: Boolean,
    val showProgress: Boolean,
    val loadRequested: Boolean
) {
    sealed interface ErrorInfo {
        val errorType: ErrorType
        val errorMessage: String
        val isRetryEnabled: Boolean
        val isProgressShown: Boolean
    }

    /**
     * Sets loadRequested so the fragment reloads, and keeps retry disabled with its spinner shown.
     */
    data class ErrorReloadingState(
        override val errorType: ErrorType,
        override val errorMessage: String,
    ) : BrowserState(
        showWebView = false,
        showErrorContent = true,
        showProgress = false,
        loadRequested = true
    ), ErrorInfo {
        override val isRetryEnabled: Boolean = false
        override val isProgressShown: Boolean = true

        override fun toString(): String =
            "ErrorReloading(errorType=$errorType, errorMessage=$errorMessage)"
    }

    data class ErrorState(
        override val errorType: ErrorType,
        override val errorMessage: String
    ): BrowserState(
        showWebView = false,
        showErrorContent = true,
        showProgress = false,
        loadRequested = false
    ), ErrorInfo {
        override val isRetryEnabled: Boolean = true
        override val isProgressShown: Boolean = false

        override fun toString(): String =
            "Error(errorType=$errorType, errorMessage=$errorMessage)"
    }

    /**
     * The only state that shows the WebView.
     */
    object LoadedState : BrowserState(
        showWebView = true,
        showErrorContent = false,
        showProgress = false,
        loadRequested = false
    )

    object LoadingState : BrowserState(
        showWebView = false,
        showErrorContent = false,
        showProgress = true,
        loadRequested = true
    )
}
