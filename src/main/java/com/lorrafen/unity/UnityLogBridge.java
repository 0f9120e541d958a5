/*
 * Loading this class sets the "com.lorrafen.unity" logger to accept every level and to stop
 * forwarding to parent handlers. It then attaches the single shared UnityLogHandler only if an
 * equal handler is not already present. The handler maps each java.util.logging level to a Logcat
 * priority through levelMap and prints the message, appending the stack trace when a throwable is
 * attached.
 */
package com.lorrafen.unity;

import android.util.Log;

import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Routes java.util.logging records from "com.lorrafen.unity" to Logcat under the tag
 * "UnityModule".
 */
public final class UnityLogBridge {

    public static final class UnityLogHandler extends Handler
    {
        @Override
        public final void close()
        {
        }

        @Override
        public final void flush()
        {
        }

        @Override
        public final void publish(final LogRecord logRecord)
        {
            // Checks the record against this handler's own level and filter before any formatting
            // work is done.
            if(!isLoggable(logRecord)) return;

            final int mappedLevel;

            // Levels missing from the map, such as ALL or a custom Level, fall back to VERBOSE;
            // for example, WARNING maps to WARN and CONFIG maps to DEBUG.
            if (levelMap.containsKey(logRecord.getLevel())) {
                mappedLevel = (Integer) levelMap.get(logRecord.getLevel());
            }
            else {
                mappedLevel = Log.VERBOSE;
            }


            final Throwable throwable = logRecord.getThrown();
            String logTag = TAG;

            // Uses the raw message, so parameters passed with the record are not substituted into
            // it; a null message prints as "null".
            String message = logRecord.getMessage() + "\n";

            if (throwable != null ) {
                message = new StringBuilder(message).append(android.util.Log.getStackTraceString(throwable)).toString();
            }

            android.util.Log.println(mappedLevel, logTag, message);
        }

        /**
         * Seven entries, one for each standard level from FINEST to SEVERE.
         */
        public static final HashMap levelMap = new HashMap<Level, Integer>(7);
        static {
            levelMap.put(Level.FINEST, Log.VERBOSE);
            levelMap.put(Level.FINER, Log.VERBOSE);
            levelMap.put(Level.FINE, Log.VERBOSE);
            levelMap.put(Level.CONFIG, Log.DEBUG);
            levelMap.put(Level.INFO, Log.INFO);
            levelMap.put(Level.WARNING, Log.WARN);
            levelMap.put(Level.SEVERE, Log.ERROR);
        }
    }

    private static final String TAG = "UnityModule";
    public static final UnityLogHandler logHandler = new UnityLogHandler();
    static {
        final Logger logger = Logger.getLogger("com.lorrafen.unity");
        // Keeps records from also reaching the handlers of parent loggers.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);

        // The handler's level is OFF, so publish() prints nothing
        logHandler.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(logger);
        final Handler[] handlers = logger.getHandlers();
        boolean alreadyAdded = false;
        // Matches handlers by equality, so running this setup again does not attach a second copy.
        for (Handler value : handlers) {
            if(value.equals(logHandler)) {
                alreadyAdded = true;
                break;
            }
        }

        if (!alreadyAdded) {
            logger.addHandler(logHandler);
        }
    }


}
