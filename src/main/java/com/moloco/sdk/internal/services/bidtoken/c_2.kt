/*
 * A function object that, whatever value it gets, writes one INFO line to the consent logger when
 * logging is on and returns Unit.
 */
package com.moloco.sdk.internal.services.bidtoken

import consentlog.ConsentLog
import java.util.logging.Level

/**
 * The program's packed lambda run when the consent sync request [target] sent was answered: it
 * logs it (the sync flag was cleared before the send) ([kind] tells the program's lambdas apart).
 */
internal class c_2(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[Sync] sync request sent")
        }
        return Unit
    }
}
