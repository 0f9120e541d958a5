package services

import app.core.AppContextHolder

/**
 * The module's shared dependencies, reached through its context holder.
 */
open class ServiceModule(val contextHolder: AppContextHolder)
