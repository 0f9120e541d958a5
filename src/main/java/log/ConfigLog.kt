package log

import config4.ConfigModuleDescriptor
import java.util.logging.Logger

/**
 * The config module's java.util.logging logger, which Config logs its steps to.
 */
internal val ConfigLog: Logger get() = ConfigModuleDescriptor.CONFIG.javaLogger
