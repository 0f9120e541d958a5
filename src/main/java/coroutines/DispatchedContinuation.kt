/*
 * Wraps a delegate continuation as a scoped coroutine and passes each final state back to that
 * delegate as a Result. There are two paths. A direct resume goes straight to the delegate.
 * Completion first intercepts the delegate and then goes through ConsentMap.resumeCancellableWith.
 * Stack-frame lookups follow the delegate's frame.
 */
package coroutines

import coroutines.core.AbstractCoroutine
import coroutines.core.stateToResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class DispatchedContinuation<in T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun afterResume(state: Any?) {
        // This resume is never cancellable. The result is always delivered to delegate continuation.
        delegate.resumeWith(stateToResult(state))
    }

    final override fun isScopedCoroutine(): Boolean = true

    override fun afterCompletion(state: Any?) {
        // Unlike afterResume, this resumes the intercepted delegate, so its dispatcher takes part
        // in the hand-off.
        ConsentMap.resumeCancellableWith(delegate.intercepted(), stateToResult(state), null)
    }
}
