/*
 * Holds the state of the service's userAdInteractionExtAsQueryParameter call while it is
 * suspended: the pending query parameter string, the resume result and a state label. When
 * resumed, invokeSuspend stores the result, flags the label and calls the method again with this
 * object, so it continues from its saved state.
 */
package com.moloco.sdk.internal.services.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = 52, m = "userAdInteractionExtAsQueryParameter")
public final class UserAdInteractionQueryContinuation extends ContinuationImpl {
    public final EventService serviceImpl;
    public int state;
    public Object result;
    public String queryParameter;

    public UserAdInteractionQueryContinuation(EventService eventBuilderServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        serviceImpl = eventBuilderServiceImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flags the continuation as resumed so the suspended call restores its saved state
        state |= Integer.MIN_VALUE;
        return serviceImpl.userAdInteractionExtAsQueryParameter(0L, null, null, this);
    }
}
