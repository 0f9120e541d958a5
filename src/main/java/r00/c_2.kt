package r00

/** The program's packed select clause (one that yields a value) under its short name. */
typealias c_2 = kotlinx.coroutines.selects.SelectClause1<*>
