/*
 * Declares the suspending SDK init call: given an app key and optional mediation info, it resumes
 * with a Result holding either an SdkConfig or an ErrorInfo.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.SdkConfig;
import com.moloco.sdk.internal.ErrorInfo;
import com.moloco.sdk.internal.Result;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitApi {

    Object invoke(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull Continuation<? super Result<SdkConfig, ErrorInfo>> continuation);
}
