package ly

import io.reactivex.rxjava3.functions.Consumer

/**
 * The program's packed RxJava 3 Consumer under its short name.
 */
interface e<T : Any> : Consumer<T>
