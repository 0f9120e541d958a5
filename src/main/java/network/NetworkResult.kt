/*
 * HttpError and NetworkError are typed Nothing, so they fit a result of any data type under the
 * covariant parameter.
 */
package network

/** One request attempt: completed with data, refused with an HTTP code, or not sent. */
sealed class NetworkResult<out T> {
    data class Completed<T>(val data: T) : NetworkResult<T>()
    data class HttpError(val code: Int, val message: String) : NetworkResult<Nothing>()
    data class NetworkError(val throwable: Throwable) : NetworkResult<Nothing>()
}
