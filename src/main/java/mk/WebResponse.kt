/*
 * Error and Failure are typed Nothing, so they fit a response of any data type under the covariant
 * parameter.
 */
package mk

/** What a WebRequest ends with: an answer with its code, an HTTP error, or a failure to send. */
sealed class WebResponse<out T : Any> {
    data class Success<T : Any>(val code: Int, val data: T) : WebResponse<T>()
    data class Error(val code: Int, val message: String) : WebResponse<Nothing>()
    data class Failure(val throwable: Throwable) : WebResponse<Nothing>()
}
