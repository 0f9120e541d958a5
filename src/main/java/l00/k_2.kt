package l00

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The program's packed flow operators under their short names (kotlinx.coroutines.flow does the
 * work): h passes a value on only when it differs from the one before; a hands out a mutable
 * shared flow read-only.
 */
object k_2 {
    @JvmStatic
    fun <T> h(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    @JvmStatic
    fun <T> a(flow: MutableSharedFlow<T>): SharedFlow<T> = flow.asSharedFlow()
}
