package l00

/** The program's packed flow collector interface under its short name. */
typealias j_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
