package l00

/** The program's packed mutable state flow type under its short name (kotlinx MutableStateFlow). */
typealias x1_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
