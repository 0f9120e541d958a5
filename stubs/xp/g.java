package xp;

import android.util.Log;

import java.util.Locale;

/** Stand-in for Play Core's logger (obfuscated xp.g): messages under a tag, logged as "PlayCore". */
public class g {
    public final String a;

    public g(String tag) {
        this.a = tag;
    }

    public void a(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", b(a, format, args));
        }
    }

    public static String b(String tag, String format, Object[] args) {
        return tag + " : " + (args.length > 0 ? String.format(Locale.US, format, args) : format);
    }
}
