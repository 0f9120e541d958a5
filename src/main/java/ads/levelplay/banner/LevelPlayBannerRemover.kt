package ads.levelplay.banner

/**
 * Removes the banner at [index] from [pendingIds] when invoked.
 */
internal class LevelPlayBannerRemover(
    private val pendingIds: LevelPlayBannerMediatorManager,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Removal is by the position given at construction, not by identity.
        pendingIds.banners.remove(index)
    }
}
