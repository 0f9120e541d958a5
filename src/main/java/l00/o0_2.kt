/*
 * The getter returns the library's value on each read; nothing here changes or caches it.
 */
package l00

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.DEFAULT_CONCURRENCY

/**
 * The program's packed flow defaults under their short name: [a] is how many inner flows
 * flatMapMerge collects at once (kotlinx's DEFAULT_CONCURRENCY).
 */
object o0_2 {
    @OptIn(FlowPreview::class)
    @JvmStatic
    val a: Int get() = DEFAULT_CONCURRENCY
}
