package connection

import app.web.WebModuleLogger

/**
 * Logs a config-level message when passed false and ignores true.
 */
val NoConnectionLogger = { isAvailable: Boolean ->
    if (!isAvailable) WebModuleLogger.webLogger.config { "No Internet connection" }
}
