package coroutines2

import app.logging2.Logger2
import java.util.logging.Level

/** Logger of the app-wide coroutine scopes. */
internal object CoroutinesLog : Logger2("AppCoroutines", "com.lorrafen.coroutines")

/** Logs an error; the message is built only when logging is on. */
internal fun loge(error: Throwable, message: () -> String) = CoroutinesLog.log(Level.SEVERE, error, message)
