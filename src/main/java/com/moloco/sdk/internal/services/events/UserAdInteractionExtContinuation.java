/*
 * Keeps the locals that the service's userAdInteractionExt call must hold across its suspensions,
 * among them two ProtoMessage builders and a timestamp, next to the resume result and a state
 * label. When resumed, invokeSuspend stores the result, flags the label and calls
 * userAdInteractionExt again with this object, from which the call picks up where it stopped.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.ProtoMessage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = {67,
        80}, m = "userAdInteractionExt")
public final class UserAdInteractionExtContinuation extends ContinuationImpl {
    public EventService savedService;
    public Object firstLocal;
    public Object secondLocal;
    public ProtoMessage.Builder firstBuilder;
    public ProtoMessage.Builder secondBuilder;
    public long timestamp;

    public Object result;

    // Holds the step to resume at; invokeSuspend sets its high bit on top of that step.
    public int state;

    public final EventService serviceImpl;

    public UserAdInteractionExtContinuation(EventService eventBuilderServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.serviceImpl = eventBuilderServiceImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flags the continuation as resumed so the suspended call restores its saved state
        this.state |= Integer.MIN_VALUE;
        return serviceImpl.userAdInteractionExt(0L, null, this);
    }
}
