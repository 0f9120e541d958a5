/*
 * Keeps a client switch and a server switch and publishes their logical AND through a relay. Each
 * setter pushes the recomputed combination only when its switch actually flips, so subscribers see
 * real changes.
 */
package app.ads.statefix

import ads.rewarded.subscription.RewardedSwitch
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import quaterex.AdLogger

class AdClientState(serverEnabled: Boolean, private val log: AdLogger) : RewardedSwitch {

    val clientEnabled = AtomicBoolean(false)
    val serverEnabled = AtomicBoolean(serverEnabled)

    /** The two switches under the names the rewarded controller reads them by. */
    override val enabled: AtomicBoolean get() = serverEnabled
    override val localEnabled: AtomicBoolean get() = clientEnabled

    /**
     * Declared after both switches so isEnabled reads them; clientEnabled starts false, so the
     * seed is always false.
     */
    private val enabledState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(isEnabled())

    fun isEnabled(): Boolean = clientEnabled.get() && serverEnabled.get()

    fun setClientEnabled(enabled: Boolean) {
        log.i { "Client ${if (enabled) "enable" else "disable"} called" }
        // compareAndSet(!enabled, enabled) succeeds only on a real flip; a repeat call just logs a
        // warning and emits nothing.
        if (clientEnabled.compareAndSet(!enabled, enabled)) {
            enabledState.accept(isEnabled())
        } else {
            log.w { "Already ${if (enabled) "enabled" else "disabled"}" }
        }
    }

    override fun setServerEnabled(enabled: Boolean) {
        if (serverEnabled.compareAndSet(!enabled, enabled)) {
            log.i { "Server ${if (enabled) "enable" else "disable"} called" }
            enabledState.accept(isEnabled())
        }
    }

    /** The combined state, each change once. */
    override fun observeEnabled(): Observable<Boolean> = enabledState.distinctUntilChanged()

    /**
     * Emits only the false values of the combined state.
     */
    fun observeNotEnabled(): Observable<Boolean> = enabledState
        .distinctUntilChanged()
        .filter(NegateBoolean.NEGATE)
}
