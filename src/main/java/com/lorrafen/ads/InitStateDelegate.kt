/*
 * Property delegate that stores the AdsManager init state in an AtomicInteger and logs each
 * assignment with the old and new state names.
 */
package com.lorrafen.ads

import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import log.Logger

internal class InitStateDelegate : ReadWriteProperty<AdsManager, Int> {

    val stateRef = AtomicInteger(0)

    override fun getValue(thisRef: AdsManager, property: KProperty<*>): Int = stateRef.get()

    override fun setValue(thisRef: AdsManager, property: KProperty<*>, value: Int) {
        updateState(thisRef, property, value)
    }

    fun updateState(thisRef: AdsManager, property: KProperty<*>, value: Int) {
        // It logs even when the value is unchanged, so assigning 2 twice prints
        // INITIALIZED->INITIALIZED.
        val oldValue = stateRef.get()
        stateRef.set(value)
        Logger.d { "AdsManager ${property.name} changed: ${stateName(oldValue)}->${stateName(value)}" }
    }

    /**
     * Values outside 0..3 are still stored and logged, with a placeholder name.
     */
    private fun stateName(value: Int): String =
        when (value) {
            0 -> "NOT_INITIALIZED"
            1 -> "INIT_DISABLED"
            2 -> "INITIALIZED"
            3 -> "INIT_FAILED"
            else -> "Not Implemented!"
        }
}
