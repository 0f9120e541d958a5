/*
 * Stores the cross-promo main-pass flag in a preferences file that several modules read, through a
 * delegate that prints each read and write to standard output.
 */
package app.config

import android.content.Context
import app.storage2.getPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Класс для работы с настройками из разных модулей.
 */
internal class InterModulePrefs(context: Context) {

    private val prefs = context.getPreferences(
        "com.lorrafen.config.INTER_MODULE_PREFS",
    )

    /**
     * Флаг включения главного прохода кросс-промо.
     */
    var mainPassEnabled: Boolean by MainPassDelegate()

    fun isMainPassEnabled(): Boolean {
        return mainPassEnabled
    }

    private inner class MainPassDelegate : ReadWriteProperty<Any, Boolean> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            // A missing key reads as true, so the main pass is on until something writes false.
            val data = prefs.getBoolean(
                "cross_promo_main_pass_enable",
                true
            )

            println("[InterModulePrefs][READ] cross_promo_main_pass_enable $data")
            return data
        }

        override fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: Boolean
        ) {
            // apply writes to disk in the background, but a read right after already sees the new
            // value in memory.
            prefs.edit().putBoolean("cross_promo_main_pass_enable", value).apply()

            println("[InterModulePrefs][WRITE] cross_promo_main_pass_enable $value")
        }
    }
}
