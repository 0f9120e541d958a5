/*
 * Open base class that holds a Context and a ConnectionManager.
 */
package connection

import android.content.Context

open class ConnectionHolder(val context: Context, val connectionManager: ConnectionManager)
