package x;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for Amazon APS's internal ad settings: the MRAID versions and policy it is given. */
public final class h {
    public static volatile List<b0.d> mraidVersions = Collections.emptyList();
    public static volatile b0.c_2 mraidPolicy = b0.c_2.AUTO_DETECT;

    public static void a(b0.d... versions) {
        mraidVersions = Arrays.asList(versions);
    }

    public static void a(b0.c_2 policy) {
        mraidPolicy = policy;
    }
}
