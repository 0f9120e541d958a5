/*
 * Holds the powers of two from 2 to 64 as longs.
 */
package app.adconfig2

object PowerTable {

    val powersOfTwo = listOf<Long>(2, 4, 8, 16, 32, 64)
}
