/*
 * Carries InitApiImpl.invoke across its suspensions: the call saves its inputs, a timer, the
 * device info service and app info here, together with the resume result and the step label. On
 * resume, invokeSuspend records the result, flags the label and calls invoke again with this
 * object, from which the call restores its saved values.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmTimer;
import com.moloco.sdk.internal.services.AppInfo;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitApiImpl", f = "InitApi.kt", l = {61, 134, 89}, m = "invoke")
public final class InitApiInvokeContinuation extends ContinuationImpl {
    public Object savedInstance;
    public String appKey;
    public MediationInfo mediationInfo;
    public AcmTimer timer;
    public DeviceInfoService deviceInfoService;
    public AppInfo appInfo;
    public Object result;
    public int label;
    public final InitApiImpl initApi;

    public InitApiInvokeContinuation(InitApiImpl init, ContinuationImpl continuation) {
        super(continuation);
        initApi = init;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object data) {
        result = data;
        // Flags the continuation as resumed so the suspended call restores its saved state
        label |= Integer.MIN_VALUE;
        return initApi.invoke(null, null, this);
    }
}
