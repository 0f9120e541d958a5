package l00

/** The program's packed cold flow interface under its short name. */
typealias i_2<T> = kotlinx.coroutines.flow.Flow<T>
