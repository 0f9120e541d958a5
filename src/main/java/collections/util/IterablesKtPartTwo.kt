/*
 * Declares an open subclass of IterablesKtPartOne with no members of its own.
 */
package collections.util

open class IterablesKtPartTwo : IterablesKtPartOne()
