/*
 * Deletes user data from each adapter in turn, blocking the calling thread until each adapter's
 * suspend delete returns. An exception from one adapter stops the loop and reaches the caller.
 */
package app.analytics6

import android.content.Context
import io.reactivex.functions.Action
import kotlinx.coroutines.runBlocking
import app.analytics10.Logging

internal class DataDeleter(private val controller: AnalyticsController, private val context: Context) :
    Action {

    override fun run() {
        for (adapter in controller.adapters) {
            Logging.fine { "Deleting data for ${adapter.service}" }
            runBlocking { DeleteUserDataProvider.DeleteUserDataAction(adapter, context).run() }
        }
        Logging.config { "Analytics data was deleted" }
    }

}
