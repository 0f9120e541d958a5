package app.stability2

/**
 * Provides stability data.
 */
interface StabilityApi {

    /**
     * A current estimate of live threads; it can change between reads.
     */
    val activeThreadCount: Int

}
