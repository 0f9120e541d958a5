/*
 * Filters report files by name.
 */
package social.facebook

import java.io.File
import java.io.FilenameFilter

/** Picks the ANR report files ("anr_log_<seconds>.json") out of the report directory. */
class AnrReportFileFilter : FilenameFilter {
    /**
     * Needs one or more digits: anr_log_12.json passes and anr_log_.json does not.
     */
    override fun accept(dir: File, name: String): Boolean =
        Regex("^${AnrReportStore.PREFIX}[0-9]+\\.json$").matches(name)
}
