/*
 * Maps a mediation platform name to load and bid timeouts, returned as kotlin Duration values
 * packed in a long. Both methods use the same lookup: they compare the name's hashCode against
 * constants, then confirm with equals. A different string with a colliding hash therefore still
 * gets the default. Only three exact, case-sensitive names get the specific value; null and every
 * other name fall through to the default.
 */
package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

public final class MediatorTimeouts {
    /**
     * Named mediators get 8 seconds. For example, "AdMob" gives 8 s, while "admob" hashes
     * differently and gives 9 s.
     */
    public static final long getLoadTimeout(@Nullable String mediatorName) {
        if (mediatorName != null) {
            int hashCode = mediatorName.hashCode();
            if (hashCode != 76100) {
                if (hashCode != 63085501) {
                    if (hashCode == 347625656 && mediatorName.equals("LevelPlay")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
                } else if (mediatorName.equals("AdMob")) {
                    return DurationKt.toDuration(8, DurationUnit.SECONDS);
                }
            } else if (mediatorName.equals("MAX")) {
                return DurationKt.toDuration(8, DurationUnit.SECONDS);
            }
        }
        // Default for null, unknown names and hash matches that fail equals.
        return DurationKt.toDuration(9, DurationUnit.SECONDS);
    }

    /**
     * Named mediators get 26 seconds, longer than the 14 second default; for example,
     * getBidTimeout(null) returns 14 s.
     */
    public static final long getBidTimeout(@Nullable String mediatorName) {
        if (mediatorName != null) {
            int hashCode = mediatorName.hashCode();
            if (hashCode != 76100) {
                if (hashCode != 63085501) {
                    if (hashCode == 347625656 && mediatorName.equals("LevelPlay")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
                } else if (mediatorName.equals("AdMob")) {
                    return DurationKt.toDuration(26, DurationUnit.SECONDS);
                }
            } else if (mediatorName.equals("MAX")) {
                return DurationKt.toDuration(26, DurationUnit.SECONDS);
            }
        }
        // Default bid timeout for null and unrecognized names.
        return DurationKt.toDuration(14, DurationUnit.SECONDS);
    }
}
