package ads.levelplay.banner

/**
 * Frees the banner view [index] of the manager ([pendingIds]) for the next load when invoked.
 */
internal class LevelPlayBannerRemover(
    private val pendingIds: LevelPlayBannerMediatorManager,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Removal is by the view id given at construction, not by identity.
        pendingIds.pendingIds.remove(index)
    }
}
