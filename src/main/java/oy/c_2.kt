/*
 * Its single method returns an untyped Maybe of Any.
 */
package oy

import io.reactivex.rxjava3.core.Maybe

/**
 * The program's packed FuseToMaybe under its short name: a source that gives itself as a Maybe
 * ([a]) rather than being wrapped in one.
 */
interface c_2 {
    fun a(): Maybe<Any>
}
