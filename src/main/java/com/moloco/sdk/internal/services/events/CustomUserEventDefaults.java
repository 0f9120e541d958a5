/*
 * Holds one shared UserEventData with both strings empty and both flags false.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;

public final class CustomUserEventDefaults {

    @NotNull
    public static final UserEventData DEFAULT = new UserEventData("", "", false, false);
}
