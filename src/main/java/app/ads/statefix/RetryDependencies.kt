/*
 * Holds a connection manager and a retry config as one value.
 */
package app.ads.statefix

import connection.ConnectionManager
import apptracking.ApplicationTracker as RetryConfig

class RetryDependencies(val connectionManager: ConnectionManager, val retryConfig: RetryConfig)
