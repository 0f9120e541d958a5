/*
 * Holds the list of CrashFilter instances the crash detector is configured with. The error-API
 * dependencies argument is accepted at construction alongside the filters.
 */
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.internal.error.api.ErrorApiDependencies;
import com.moloco.sdk.internal.error.crash.filters.CrashFilter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CrashFilterConfig {
    @NotNull
    public final List<CrashFilter> filters;

    public CrashFilterConfig(@NotNull List<? extends CrashFilter> filters, @NotNull ErrorApiDependencies errorApiDependencies) {
        // The cast only narrows the generic type. The caller's list object itself is stored, so
        // later changes to it are visible here.
        this.filters = (List<CrashFilter>) filters;
    }
}
