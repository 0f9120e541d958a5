/*
 * Caching outcome: success, or failure with an optional error code.
 */
package cache

sealed interface CacheResult {
    object Success : CacheResult
    data class Failure(val errorCode: Int?) : CacheResult
}
