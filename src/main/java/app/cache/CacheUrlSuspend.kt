/*
 * Downloads one URL into a given file through the repository's configuration. A failed request is
 * retried up to three times, after waits of 3, 7 and 15 seconds. Success returns at once. The
 * fourth failure ends the loop, and its result becomes a Failure with the HTTP code, or null for
 * an exception.
 */
package app.cache

import api.ApiResult
import cache.CacheResult
import java.io.File
import kotlinx.coroutines.delay
import web.FileRequest

class CacheUrlSuspend(
    private val repository: CacheStateRepositoryImpl,
    private val url: String,
    private val outputFile: File
) {
    suspend fun run(): CacheResult {
        // Seconds to wait before each retry
        val retryIntervals: IntArray = intArrayOf(3, 7, 15)
        // Counts the failures so far and also indexes the next wait in retryIntervals.
        var errorAttempt: Int = 0
        while (true) {
            val configCall = repository.configuration.sendRequest(FileRequest(outputFile, url))
            when (configCall) {
                is ApiResult.Success -> {
                    logFine { "[Cache][Repository] Url cached: $url to ${outputFile.name}" }
                    return CacheResult.Success
                }
                else -> {
                    // Example: failures 1 to 3 see errorAttempt 0, 1 and 2 and wait 3, 7 and 15 s.
                    // Failure 4 sees 3, which equals the size, and returns. That makes four
                    // requests and about 25 s of waiting.
                    if (errorAttempt >= retryIntervals.size) {
                        // Any other result kind throws here; CacheCampaignPartSuspend catches it
                        // and returns Failure(null).
                        when (configCall) {
                            is ApiResult.HttpError -> {
                                logWarning { "[Cache][Repository] Url error: ${configCall.responseCode}, ${configCall.responseMessage}" }
                                return CacheResult.Failure(configCall.responseCode)
                            }
                            is ApiResult.Exception -> {
                                logWarning(configCall.throwable) { "[Cache][Repository] Url exception" }
                                return CacheResult.Failure(null)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    val retryInterval = retryIntervals[errorAttempt]
                    errorAttempt = errorAttempt + 1
                    logConfig { "[Cache][Repository] Retry in $retryInterval(s)" }
                    // Converts seconds to milliseconds for delay, e.g. 7 becomes 7000.
                    val delayTime = (retryInterval * 1000).toLong()
                    delay(delayTime)
                }
            }
        }
    }
}
