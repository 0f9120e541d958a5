/*
 * Contract for reset, per-placement availability and show checks, dismissal and a state flow.
 */
package ads.rewarded.subscription

interface RewardedListener {
    fun reset()

    fun canShow(placement: String): Boolean

    fun onDismissed()

    fun isAvailable(placement: String): Boolean

    fun getStateFlow(): gy.n_2<Int>
}
