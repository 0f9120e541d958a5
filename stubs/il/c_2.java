package il;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Meta SDK's in-app purchase tracker (obfuscated il.c_2): the billing service it is bound to
 * (none here) and the purchases it is handed to log, recorded for tests.
 */
public final class c_2 {
    public static final c_2 a = new c_2();
    public static Object i;
    public static final List<List<String>> logged = new ArrayList<>();

    /** Logs the purchases read (null when reading failed, which logs nothing). */
    public static void a(c_2 tracker, Context context, ArrayList<String> purchases, boolean subscriptions) {
        if (purchases != null) logged.add(purchases);
    }
}
