/*
 * Supplies the consent manager's user-data deletion. deleteUserData returns a Completable that
 * runs DataDeleter over all the controller's adapters. DeleteUserDataAction wraps one adapter's
 * suspend deleteData call.
 */
package app.analytics6

import analytics.AnalyticsAdapter
import android.content.Context
import io.reactivex.Completable
import privacy.UserDataDeleter
import schedulers.AnalyticsSchedulers.RELAY_DISP

/**
 * Делегат удаления аналитических данных пользователя
 */
internal class DeleteUserDataProvider(
    private val controller: AnalyticsController,
    private val context: Context) :
    UserDataDeleter {

    /** Action for [DeleteUserDataProvider] */
    class DeleteUserDataAction(
        private val adapter: AnalyticsAdapter,
        private val context: Context
    ) {

        suspend fun run() = adapter.deleteData(context)

    }

    override fun deleteUserData(): Completable {
        // Nothing is deleted until the Completable is subscribed; the work then runs on
        // RELAY_DISP.
        return Completable.fromAction(DataDeleter(controller, context)).subscribeOn(RELAY_DISP)
    }

}
