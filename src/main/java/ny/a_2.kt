package ny

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * The program's packed Rx callbacks under their short names: [d] an error nobody handles (handed
 * to RxJavaPlugins), [c] a completion that does nothing, [e] an error handed on.
 */
object a_2 {
    @JvmField
    val d: Consumer<Throwable> = Consumer { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }

    @JvmField
    val c: Action = Action { }

    /** An error handed on to RxJavaPlugins as it is. */
    @JvmField
    val e: Consumer<Throwable> = Consumer { RxJavaPlugins.onError(it) }
}
