/*
 * Declares a callback that reports an init outcome, a Result of Unit or an Integer, together with
 * a Region.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.InitMessages;
import com.moloco.sdk.internal.Result;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface InitTrackingApi {

    void reportInit(@NotNull Result<Unit, Integer> result, @NotNull InitMessages.Region region);
}
