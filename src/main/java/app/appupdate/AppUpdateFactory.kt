/*
 * Function object that builds an AppUpdate from a Context, used by AppUpdate's companion
 * SingletonHolder.
 */
package app.appupdate

import android.content.Context

internal class AppUpdateFactory : (Context) -> AppUpdate {
    override fun invoke(context: Context): AppUpdate {
        return AppUpdate(context)
    }
}
