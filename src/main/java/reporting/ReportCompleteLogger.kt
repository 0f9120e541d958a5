/*
 * Writes a fine-level log line marking that report sending completed.
 */
package reporting

import tasks.ExecutableTask
import billing5.AppLogHolder

internal class ReportCompleteLogger : ExecutableTask {
    override fun run() {
        AppLogHolder.MODULE.fine("ReportApi onComplete")
    }
}
