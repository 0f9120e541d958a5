package collections.util

/**
 * Root of the iterable helpers' class chain (IterablesKt and its parts); it adds no members.
 */
open class IterablesBase
