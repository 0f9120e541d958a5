package yj

/** A present value under the short name the ad result streams give it. */
typealias n_2<T> = valueholder.FilledHolder<T>
