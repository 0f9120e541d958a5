/*
 * Static logging front that forwards debug and warning messages with their arguments to the Logger
 * set on INSTANCE; while none is set, calls are dropped.
 */
package app.logging3;

import androidx.annotation.Nullable;

public final class Log2 {

    public static final Log2 INSTANCE = new Log2();

    @Nullable
    public Logger logger;

    public static void debug(String message, Object... messageArgs) {
        // Read once into a local so the null check and the call use the same reference.
        Logger logger = INSTANCE.logger;
        if (logger != null) {
            logger.d(message, messageArgs);
        }
    }

    public static void warn(String message, Object... messageArgs) {
        Logger logger = INSTANCE.logger;
        if (logger != null) {
            logger.w(message, messageArgs);
        }
    }

}
