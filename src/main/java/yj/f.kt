package yj

/** A value or its absence under the short name the ad state streams give it. */
typealias f<T> = ValueHolder<T>
