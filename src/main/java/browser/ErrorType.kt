/*
 * Four constants with no fields or methods, each told apart by identity alone.
 */
package browser

/**
 * Why the browser screen shows its error content: the load failures [BrowserWebClient] reports
 * and an external app that could not be started. [BrowserViewModel.showError] picks the message
 * by this order (a connection error has its own message, the others share one).
 */
internal enum class ErrorType {
    CONNECTION_ERROR,
    HTTP_ERROR,
    SSL_ERROR,
    NO_EXTERNAL_APP_FOUND
}
