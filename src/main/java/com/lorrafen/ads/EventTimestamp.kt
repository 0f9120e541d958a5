/*
 * Holds a mutable millisecond timestamp, zero until first written.
 */
package com.lorrafen.ads

class EventTimestamp {
    @JvmField
    var lastTimeMillis: Long = 0L
}
