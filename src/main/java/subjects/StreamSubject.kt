package subjects

/** A [reactive.Stream] that hands on the values pushed after a subscriber came: the packed publish subject. */
typealias StreamSubject<T> = hz.d<T>
