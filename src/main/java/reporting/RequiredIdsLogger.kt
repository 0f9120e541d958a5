/*
 * Writes a fine-level log line saying the required IDs were found.
 */
package reporting

import tasks.ExecutableTask
import billing5.AppLogHolder

internal class RequiredIdsLogger : ExecutableTask {
    override fun run() {
        AppLogHolder.MODULE.fine("Required IDs found")
    }
}
