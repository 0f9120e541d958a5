package l00

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The program's packed flow operator under its short name: passes on a value only when it differs
 * from the one before (Flow.distinctUntilChanged).
 */
fun <T> e0_2(upstream: Flow<T>): Flow<T> = upstream.distinctUntilChanged()
