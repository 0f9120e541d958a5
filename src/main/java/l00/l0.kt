package l00

/** The program's packed cold flow type under its short name. */
typealias l0<T> = kotlinx.coroutines.flow.Flow<T>
