package app.ads.statefix

import connection.ConnectionManager
import retry.RetryConfig

/**
 * Groups the two inputs retry timing needs.
 */
class RetryDependencies(val connectionManager: ConnectionManager, val retryConfig: RetryConfig)
