/*
 * Runs a deferred action picked by mode: mode 0 enables an EtsSender's sending, and any other mode
 * casts the target and calls a() on it.
 */
package app.ets

class DeferredAction(
    private val target: Any,
    private val mode: Int,
) : ly.a_2 {

    override fun run() {
        when (mode) {
            0 -> {
                val sender = target as EtsSender
                sender.logger.d { "sendingEnabled = true (final state)" }
                sender.sendingEnabled.set(true)
            }
            else -> (target as qy.c_2.a_2).a()
        }
    }
}
