package ly

/**
 * The program's packed RxJava 3 Action under its short name: work run when a stream completes.
 */
typealias a_2 = io.reactivex.rxjava3.functions.Action
