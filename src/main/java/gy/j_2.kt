package gy

/**
 * The program's packed RxJava 3 Flowable subscriber under its short name: the downstream the packed
 * subscriptions hand their items to.
 */
interface j_2<T> : m10.b<T>
