package configlog

import config4.ConfigModuleDescriptor

/**
 * The config module's log, as the request tracker and the settings call it.
 */
internal val ConfigLogger get() = ConfigModuleDescriptor.CONFIG
