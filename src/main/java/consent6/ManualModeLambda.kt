/*
 * When the region source is MANUAL, this waits for the manager's initial step, then refreshes the
 * identification ids on completion, but only if the source has become SERVER by then.
 */
package consent6

import applies.VendorListSource as RegionSource
import io.reactivex.rxkotlin.subscribeBy

internal class ManualModeLambda(
    private val manager: ConsentManager,
) {
    suspend operator fun invoke(value: Boolean) {
        val provider = manager.regionDetector.source
        if (provider == RegionSource.MANUAL) {
            manager.waitForInitialStep().subscribeBy(onComplete = ManualModeServerCheck(manager))
        }
    }

    class ManualModeServerCheck(
        private val manager: ConsentManager,
    ) : () -> Unit {
        override fun invoke() {
            val provider = manager.regionDetector.source
            // The source is read again here rather than reused, because the check must reflect its
            // value after the wait ends.
            if (provider == RegionSource.SERVER) {
                manager.updateIdentificationIds()
            }
        }
    }
}
