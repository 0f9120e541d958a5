/*
 * Callers branch on the three cases; only Success carries a value, and the other two use Nothing
 * so they fit any ApiResult type.
 */
package api

/**
 * Outcome of an [ApiRequest]: a 2xx answer with its value, another status, or a thrown error.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val responseCode: Int, val response: T) : ApiResult<T>()
    data class HttpError(val responseCode: Int, val responseMessage: String) : ApiResult<Nothing>()
    data class Exception(val throwable: Throwable) : ApiResult<Nothing>()
}
