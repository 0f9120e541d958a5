package ratelog

import logging.Logger

/**
 * The rate dialog module's logger.
 */
object RateLog : Logger("RateModule", "com.lorrafen.rate")
