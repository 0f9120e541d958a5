package ly

import io.reactivex.rxjava3.functions.Function

/**
 * The program's packed RxJava 3 Function under its short name.
 */
interface f<T : Any, R : Any> : Function<T, R>
