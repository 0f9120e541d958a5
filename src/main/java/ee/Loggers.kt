/*
 * Gives named access to module loggers; the getter reads the descriptor on every access.
 */
package ee

import config4.ConfigModuleDescriptor

/**
 * Module logs by name; configLogger is the config module's.
 */
internal object Loggers {
    val configLogger get() = ConfigModuleDescriptor.CONFIG
}
