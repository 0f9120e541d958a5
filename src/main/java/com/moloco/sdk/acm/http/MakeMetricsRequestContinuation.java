/*
 * Continuation for PostMetricsRequestImpl.makeMetricsRequest. It carries that suspend method's
 * progress between suspension points. On resume it re-enters the method with itself, so the method
 * continues from the state saved here.
 */
package com.moloco.sdk.acm.http;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {133, 82}, m = "makeMetricsRequest-BWLJW6A")
public final class MakeMetricsRequestContinuation extends ContinuationImpl {
    // Value or failure that the awaited call resumed with, stored before re-entry so the method
    // can read it.
    public Object result;

    // Index of the suspension point to resume at. Its sign bit is set on every resume.
    public int label;

    // Locals kept alive across a suspension: the receiver here and an HTTP response below.
    public PostMetricsRequestImpl L$0;

    public io.ktor.client.statement.HttpResponse L$1;

    public final PostMetricsRequestImpl owner;

    public MakeMetricsRequestContinuation(PostMetricsRequestImpl $receiver, ContinuationImpl continuation) {
        super(continuation);
        this.owner = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Under Kotlin's continuation convention, the sign bit tells the re-entered method that
        // this continuation holds its own resumed state rather than a caller's.
        label = label | Integer.MIN_VALUE;
        // The method is re-entered with 0L and nulls, so everything it needs comes from the state
        // stored in this object.
        Object obj = owner.makeMetricsRequest(0L, null, null, this);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return obj;
    }
}
