/*
 * Wraps a Double so that equality, ordering and hashing all follow Double.compareTo. Under that
 * rule NaN equals NaN, and 0.0 differs from -0.0.
 */
package com.lorrafen.ads

class ComparableDouble(val value: Double) : Comparable<ComparableDouble> {
    override fun compareTo(other: ComparableDouble): Int = value.compareTo(other.value)

    override fun equals(other: Any?): Boolean {
        return if (other is ComparableDouble) {
            value.compareTo(other.value) == 0
        } else {
            false
        }
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

    companion object {
        fun isEqual(a: Double, b: Double): Boolean = a.compareTo(b) == 0
    }
}
