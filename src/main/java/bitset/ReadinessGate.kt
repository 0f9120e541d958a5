package bitset

import gy.b
import hz.d
import java.util.concurrent.atomic.AtomicBoolean
import qy.g
import uy.i_2

/**
 * Пока флаг выставлен, ожидание завершается только после следующего reset()
 */
internal class ReadinessGate {
    private val ready = AtomicBoolean(false)
    private val signal = d<Unit>()

    /**
     * When the flag is set, the result waits for the next signal emitted by reset(). Otherwise it
     * uses qy.d.b.
     */
    fun awaitReady(): b {
        return if (ready.get()) {
            g(i_2(signal))
        } else {
            qy.d.b
        }
    }

    /**
     * The flag is cleared before signalling, so any awaitReady() call made after this returns
     * qy.d.b instead of waiting.
     */
    fun reset() {
        ready.set(false)
        signal.b(Unit)
    }
}
