/*
 * Kotlin object with a getInstance accessor for callers that expect a singleton method.
 */
package fallback

/**
 * The ads' fallback when a load fails.
 * One instance per process.
 */
internal object FallbackHelper {
    fun getInstance(): FallbackHelper = this
}
