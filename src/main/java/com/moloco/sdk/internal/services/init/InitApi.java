package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitApi {

    @Nullable
    Object invoke(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull rz.c_2 continuation);
}
