/*
 * Provides a shared CONFIG logger for the config module, with shorthands that log a message
 * builder at FINE, or at SEVERE together with a throwable.
 */
package config4

import app.logging2.Logger2

class ConfigModuleDescriptor(tag: String, logcatTag: String) :
    Logger2(tag, logcatTag) {

    companion object {
        val CONFIG = ConfigModuleDescriptor("ConfigModule", "com.lorrafen.config")

        fun d(message: () -> String) = CONFIG.log(java.util.logging.Level.FINE, null, message)
        fun e(throwable: Throwable, message: () -> String) = CONFIG.log(java.util.logging.Level.SEVERE, throwable, message)
    }
}
