/*
 * Accepts only directories, so stray files in the cache directory are skipped when campaigns are
 * listed.
 */
package app.cache

import java.io.File
import java.io.FileFilter

/**
 * Each cached campaign is a directory named by its id under the module cache directory.
 */
class CachedCampaignFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isDirectory
}
