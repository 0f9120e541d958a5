package yp;

import java.util.HashMap;

/** Stand-in for Play Core's review error tables (obfuscated yp.a_2): the message (a) and the ReviewErrorCode constant (b) of the code this program meets. */
public final class a_2 {
    public static final HashMap<Integer, String> a = new HashMap<>();
    public static final HashMap<Integer, String> b = new HashMap<>();

    static {
        // Play Core's tables hold more codes than this.
        a.put(-1, "The Play Store app is either not installed or not the official version.");
        b.put(-1, "PLAY_STORE_NOT_FOUND");
    }

    private a_2() {}
}
