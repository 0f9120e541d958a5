/*
 * Logs at fine level that the next-show check started, and does nothing else.
 */
package consent6

import app.consent3.ConsentLogger

class NextShowCheckLambda {
    suspend operator fun invoke(count: Int) {
        ConsentLogger.logger.fine { "[ConsentManager] check for next show started" }
    }
}
