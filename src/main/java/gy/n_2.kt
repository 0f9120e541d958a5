package gy

import io.reactivex.rxjava3.core.Observable

/**
 * The program's packed RxJava 3 Observable under its short name: the streams the modules hand each
 * other (ids, consent, events) are of this type; the operators come from the served rxjava3.
 */
abstract class n_2<T : Any> : Observable<T>()
