package reactive

/** The program's stream of values under another of its names: the packed RxJava 3 Observable. */
typealias Stream<T> = gy.n_2<T>
