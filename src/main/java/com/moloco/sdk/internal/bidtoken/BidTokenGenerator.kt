/*
 * Turns a config into its extended-params string and bundles static precondition helpers that
 * throw standard exceptions. Position and range checks build their messages through
 * badPositionIndex, which reports the first bound that fails, while checkElementIndex builds its
 * own; interleave is a separate string merge.
 */
package com.moloco.sdk.internal.bidtoken

import config.ConfigDto
import config3.ConfigParser
import io.ktor.utils.io.m_2

/**
 * Returns the config's extended params as a string, or an empty JSON object when they are absent.
 */
internal class BidTokenGenerator : ConfigParser<String> {

    /**
     * toString is called on whatever object extendedParams holds, so the exact text depends on
     * that type.
     */
    override fun parse(configDto: ConfigDto?): String =
        configDto?.extendedParams?.toString() ?: "{}"

    /**
     * Argument, state and index checks that build their messages with lenient formatting.
     */
    companion object {
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            // The index is checked before size, so (-1, -5) returns the negative-index message
            // rather than throwing for the negative size.
            if (index < 0) {
                return m_2.c("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return m_2.c("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            // Index 5 with size 3 gives the less-than-size message and index -1 the negative one,
            // while a negative size throws IllegalArgumentException instead of
            // IndexOutOfBoundsException.
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                m_2.c("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                m_2.c("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike an element index, a position index may equal size, so (3, 3) passes here but
            // fails checkElementIndex.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            m_2.c("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, errorMessage: String) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        /**
         * Alternates the characters of [first] and [second]; [first] must be as long as [second]
         * or one character longer.
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Lengths 3 and 2 pass with a difference of 1, while lengths 2 and 3 give -1 and
            // throw.
            val lengthDifference = first.length - second.length
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            // Looping over first picks up its extra last character, which has no partner in
            // second, so "abc" and "xy" give "axbyc".
            for (index in 0 until first.length) {
                builder.append(first[index])
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }
    }
}
