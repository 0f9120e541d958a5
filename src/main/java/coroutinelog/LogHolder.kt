package coroutinelog

import logging.Logger

/**
 * Logger of the shared coroutine scopes' uncaught failures.
 */
object LogHolder : Logger("Coroutines", "com.lorrafen.coroutines")
