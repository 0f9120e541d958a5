/*
 * Starts the module loader when the platform creates this provider, passing it the application
 * context. Every data operation is a stub that returns null or zero rows.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import modules.ModulesLoader

class ModulesInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        // With a null context, initialization is skipped silently, yet onCreate still reports
        // success.
        context?.let { ModulesLoader.init(it.applicationContext) }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ) = null

    override fun getType(uri: Uri) = null

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
