package functions

/** RxJava 3's shared callbacks (EMPTY_ACTION: a completion that does nothing). */
typealias FunctionHelpers = io.reactivex.rxjava3.internal.functions.Functions
