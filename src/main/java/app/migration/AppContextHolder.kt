/*
 * Wraps a Context; LegacyDatabaseCleaner reads its context from here.
 */
package app.migration

import android.content.Context

class AppContextHolder(val context: Context)
