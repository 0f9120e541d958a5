/*
 * Fills a lookup table once, when the class loads, sized to the number of Region values. Four
 * ordinals get branches 1 to 4, for example ordinal 3 gives 2, and every other entry stays 0.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.InitMessages;

// Maps Region ordinals to the branch numbers used by switch statements over Region
public final class InitStatusMapping {
    public static final int[] $SwitchMap$com$moloco$sdk$InitMessages$Region;

    static {
        int[] mapping = new int[InitMessages.Region.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$InitMessages$Region = mapping;
    }
}
