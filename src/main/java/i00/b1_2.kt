/*
 * Two dispatchers through getters: a for work that touches the UI, c for blocking io calls.
 */
package i00

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The program's packed coroutine Dispatchers under its short name: [a] the main thread, [c] the io
 * pool.
 */
object b1_2 {
    val a: CoroutineDispatcher get() = Dispatchers.Main
    val c: CoroutineDispatcher get() = Dispatchers.IO
}
