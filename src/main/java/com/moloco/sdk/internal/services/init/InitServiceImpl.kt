/*
 * Runs the init request up to three times and turns the outcome into a config or an error message.
 * Each attempt is logged and tracked with its result and number. Success returns at once, a 4xx
 * other than 408 or 429 stops retrying, and other failures wait one second before the next try.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.SdkConfig
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.acm.AcmTimers
import com.moloco.sdk.internal.ErrorInfo
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.publisher.MediationInfo
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.delay

internal class InitServiceImpl(private val initApi: InitApi) : InitService {

    override suspend fun performInit(
        appKey: String,
        mediationInfo: MediationInfo?,
    ): Result<SdkConfig, String> {
        // Holds the last attempt's outcome so the code after the loop can report it; the loop
        // always runs at least once, so it is set before it is read.
        lateinit var result: Result<SdkConfig, ErrorInfo>

        for (attempt in 0..2) {
            val requestResult = initApi.invoke(appKey, mediationInfo)
            result = requestResult
            when (requestResult) {
                is Result.Success -> {
                    MolocoLogger.info("InitService", "Init, successful in attempt(#$attempt)")
                    performanceTracker(requestResult.value, attempt)
                    return Result.Success(requestResult.value)
                }
                is Result.Failure -> {
                    val errorCode = requestResult.error.code
                    performanceTracker(null, attempt, errorCode)
                    MolocoLogger.info("InitService", "Init attempt(#$attempt) failed with error: $errorCode")
                    // Client errors are final, except for the two status codes that are worth retrying
                    if (errorCode != HttpStatusCode.TooManyRequests.value &&
                        errorCode != HttpStatusCode.RequestTimeout.value &&
                        errorCode in 400 until 500
                    ) {
                        MolocoLogger.info("InitService", "Init response is non-retryable failure: $errorCode")
                        return Result.Failure(requestResult.error.message)
                    }
                }
            }
            // This also runs after the third failed attempt, so a full failure spends about three
            // seconds waiting.
            delay(1000)
        }

        // Reaching here means every attempt failed without an early return, so the cast cannot
        // fail.
        val finalFailure = result as Result.Failure
        MolocoLogger.info("InitService", "Adnova SDK Init failed after all retries: ${finalFailure.error.message}")
        return Result.Failure(finalFailure.error.message)
    }

    /**
     * For example, a 503 on the second try gives result=failure, attempt=1, reason=503; a success
     * adds no reason tag.
     */
    private fun performanceTracker(
        config: SdkConfig? = null,
        nth: Int = 0,
        errorCode: Int = 0,
    ): Unit = with(AcmTimers) {
        val event = AcmEvent("sdk_perform_init_attempt")
        event.withTag("result", if (config != null) "success" else "failure")
        event.withTag("attempt", nth.toString())
        if (config == null) {
            event.withTag("reason", errorCode.toString())
        }
        track(event)
    }
}
