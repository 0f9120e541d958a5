package ads.refresh

/**
 * Returns false for the destroy event (202).
 */
internal class BannerVisibilityCheck : suspend (Int) -> Boolean {
    /**
     * Every other code, including ones not listed, yields true.
     */
    override suspend fun invoke(event: Int): Boolean = event != 202
}
