package sy

/**
 * The program's packed RxJava Disposable under its short name: a subscription that can be ended.
 */
typealias b = io.reactivex.disposables.Disposable
