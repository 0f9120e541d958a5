/*
 * Adds queue methods to the subscription; d returns the fusion mode granted, which may differ from
 * the mode requested.
 */
package oy

/**
 * The program's packed RxJava 3 queue subscription under its short name: a subscription whose items can also
 * be pulled ([poll]) once [d] (requestFusion) has agreed on a fusion mode.
 */
interface f<T> : m10.c_2 {
    fun offer(value: T): Boolean

    fun poll(): T?

    fun isEmpty(): Boolean

    fun clear()

    fun d(requestedMode: Int): Int
}
