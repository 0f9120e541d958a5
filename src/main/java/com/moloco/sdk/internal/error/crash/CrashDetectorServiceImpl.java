/*
 * Installs a process-wide uncaught-exception handler. register hops to the main dispatcher with
 * withContext and runs the nested suspend lambda there. The lambda saves the current default
 * handler in previousHandler and installs a CrashHandler built around this service, so that
 * handler can reach the saved handler and filterConfig through the service. The install step is
 * guarded by previousHandler being null. Running it on one dispatcher keeps the read-then-replace
 * of the default handler off arbitrary caller threads.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A service for detecting and handling crashes.
 */
public final class CrashDetectorServiceImpl implements CrashDetectorService {

    /**
     * Default handler that was in place before CrashHandler was installed. It stays null until the
     * lambda runs, and also stays null if the process had no default handler.
     */
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Filter set the service was built with, reachable by CrashHandler through the service
     * instance.
     */
    @NotNull
    public final CrashFilterConfig filterConfig;

    public CrashDetectorServiceImpl(@NotNull CrashFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    @Override
    @Nullable
    public final Object register(@NotNull Continuation<? super Unit> continuation) {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // withContext suspends the caller until the lambda completes on the main dispatcher. A
        // failure thrown inside the lambda propagates out of register.
        Object result = BuildersKt.withContext(MainDispatcherLoader.dispatcher, new CrashDetectorServiceImpl$register$2(null), continuation);
        // When withContext suspends, the marker goes back so the caller's state machine suspends
        // too. Otherwise the lambda has already run and register returns Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @DebugMetadata(c = "com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl$register$2", f = "CrashDetectorService.kt", l = {}, m = "invokeSuspend")
    final class CrashDetectorServiceImpl$register$2 extends SuspendLambda implements Function2<Object, Object, Object> {

        CrashDetectorServiceImpl$register$2(Continuation<? super CrashDetectorServiceImpl$register$2> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        @NotNull
        public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> continuation) {
            // A fresh instance is made per run. The value argument is ignored because the lambda
            // takes nothing from its scope.
            return (Continuation<Unit>) (Continuation) new CrashDetectorServiceImpl$register$2((Continuation) continuation);
        }

        @Override
        public final Object invoke(Object $receiver, Object var2) {
            // Entry point withContext calls with the scope and continuation. It binds a fresh copy
            // to the continuation and starts it with Unit.
            return ((CrashDetectorServiceImpl$register$2) (Object) create((CoroutineScope) $receiver, (Continuation) var2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        @Nullable
        public final Object invokeSuspend(@NotNull Object $result) {
            // A resume carrying a failure is rethrown before the global handler is touched.
            ResultKt.throwOnFailure($result);
            CrashDetectorServiceImpl service = CrashDetectorServiceImpl.this;
            // Install the crash handler only once, remembering the handler it replaces.
            if (service.previousHandler == null) {
                service.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(service));
            }
            return Unit.INSTANCE;
        }
    }
}
