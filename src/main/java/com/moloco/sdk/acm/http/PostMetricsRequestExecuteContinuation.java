/*
 * Continuation for PostMetricsRequestImpl.execute. It stores the resumed value and the suspension
 * label, then re-enters execute with itself so the request continues after suspending.
 */
package com.moloco.sdk.acm.http;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {54}, m = "execute-0E7RQCE")
public final class PostMetricsRequestExecuteContinuation extends ContinuationImpl {
    // Value or failure delivered on resume, read by execute after re-entry.
    public Object result;

    public int label;

    public final PostMetricsRequestImpl owner;

    public PostMetricsRequestExecuteContinuation(PostMetricsRequestImpl $receiver, ContinuationImpl continuation) {
        super(continuation);
        this.owner = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit marks label as coming from a resume, so execute treats this
        // continuation as its own state instead of wrapping it in a new one.
        label = label | Integer.MIN_VALUE;
        // execute gets nulls for the batch and dispatcher because it works from the state saved
        // here. Its Boolean result, or the suspension marker, is passed straight up.
        Object result = owner.execute(null, null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return result;
    }
}
