package wp;

import android.content.Context;

/**
 * Stand-in for Play Core's review service client (obfuscated wp.d). It answers as a device without the Play Store:
 * there is no service connection ({@link #a} is null), so every review request fails at once.
 */
public class d {
    public static final xp.g c = new xp.g("ReviewService");

    /** The connection to the Play Store's review service; null when the Play Store is missing. */
    public final xp.q_2 a;
    /** The package asking for a review. */
    public final String b;

    public d(Context context) {
        this.b = context.getPackageName();
        this.a = null;
    }
}
