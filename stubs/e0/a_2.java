package e0;

import android.util.Log;

/** Stand-in for Amazon APS's internal analytics: logs what it would report. */
public final class a_2 {
    public static void b(f0.b severity, f0.c_2 type, String message, Throwable error) {
        Log.w("APSAnalytics", severity + " " + type + ": " + message, error);
    }
}
