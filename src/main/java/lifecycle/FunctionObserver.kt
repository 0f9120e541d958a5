package lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * This class is used to forward observed updates to the lambda.
 */
internal class FunctionObserver(buffer: SlowDownUpdatesLambda) : Observer<Any?>, FunctionAdapter {

    // region Private
    private val delegate = buffer
    // endregion

    override fun onChanged(p0: Any?) {
        delegate.invoke(p0)
    }

    /**
     * Equal to any adapter observer wrapping the same lambda, so removal matches by lambda.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                delegate == other.functionDelegate
    }

    /**
     * Hash matches equals by using only the wrapped lambda.
     */
    override fun hashCode(): Int = delegate.hashCode()

    override fun getFunctionDelegate(): kotlin.Function<*> = delegate
}
