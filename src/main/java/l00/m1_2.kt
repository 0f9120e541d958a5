package l00

/** The program's packed shared flow type under its short name. */
typealias m1_2<T> = kotlinx.coroutines.flow.SharedFlow<T>
