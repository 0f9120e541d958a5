package l00

/** The program's packed cold flow type under another of its short names. */
typealias z_2<T> = kotlinx.coroutines.flow.Flow<T>
