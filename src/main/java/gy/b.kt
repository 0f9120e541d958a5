package gy

import io.reactivex.rxjava3.core.Completable

/**
 * The program's packed RxJava 3 Completable under its short name: a signal that some work ended.
 */
abstract class b : Completable()
