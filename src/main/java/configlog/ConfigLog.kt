/*
 * The getter re-reads ConfigModuleDescriptor.CONFIG on each access rather than caching it.
 */
package configlog

import config4.ConfigModuleDescriptor

/**
 * The config module's log under the name the Unity plug-in reads it by.
 */
internal object ConfigLog {
    val logger get() = ConfigModuleDescriptor.CONFIG
}
