/*
 * Thin static wrappers, callable from Java, over kotlinx flow operators; none holds state, and
 * each returns the operator's result directly.
 */
package l00

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapMerge

/**
 * The program's packed flow operators under their short names (kotlinx.coroutines.flow does the
 * work): h passes a value on only when it differs from the one before; a hands out a mutable
 * shared flow read-only; q merges flows; p collects a flow in a scope (launchIn); n flat-maps
 * each value to a flow and merges them (flatMapMerge, [concurrency] flows at once).
 */
object k_2 {
    @JvmStatic
    fun <T> h(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /**
     * The returned flow cannot be cast back to emit, yet it still reflects every emission into
     * flow.
     */
    @JvmStatic
    fun <T> a(flow: MutableSharedFlow<T>): SharedFlow<T> = flow.asSharedFlow()

    /**
     * Each element is cast unchecked to Flow<Any?>; merge collects them all at once and emits in
     * arrival order, so values from different flows interleave.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun q(flows: Iterable<Flow<*>>): Flow<Any?> = flows.map { it as Flow<Any?> }.merge()

    /**
     * Collection starts at once in scope; cancelling the returned Job stops it, and an error in
     * flow fails that job.
     */
    @JvmStatic
    fun <T> p(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /**
     * concurrency caps how many inner flows are collected at the same time; o0_2.a gives the
     * library default for it.
     */
    @JvmStatic
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun <T, R> n(flow: Flow<T>, concurrency: Int, transform: suspend (T) -> Flow<R>): Flow<R> =
        flow.flatMapMerge(concurrency, transform)
}
