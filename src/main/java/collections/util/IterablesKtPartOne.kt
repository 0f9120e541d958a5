/*
 * Declares an open subclass of IterablesKt with no members of its own.
 */
package collections.util

open class IterablesKtPartOne : IterablesKt()
