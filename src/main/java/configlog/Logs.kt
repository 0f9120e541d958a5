/*
 * configLog is a getter, so each access returns ConfigModuleDescriptor.CONFIG afresh.
 */
package configlog

import config4.ConfigModuleDescriptor

/**
 * Module logs by name; configLog is the config module's.
 */
internal object Logs {
    val configLog get() = ConfigModuleDescriptor.CONFIG
}
