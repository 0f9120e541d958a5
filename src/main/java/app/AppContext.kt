/*
 * This must be set before it is first read, or the lateinit access throws
 * UninitializedPropertyAccessException.
 */
package app

import android.content.Context

/** The application's context, kept once the SDK starts, for code that is handed no context. */
object AppContext {
    lateinit var applicationContext: Context
}
