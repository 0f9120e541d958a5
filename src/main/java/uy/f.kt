package uy

/** The program's packed RxJava 3 Observable type under the name the ETS config hands out. */
typealias f<T> = gy.n_2<T>
