/*
 * Its companion is a LazyValue2 over the constructor, and getInstance hands the application to
 * that companion's getOrCreate.
 */
package revenue

import android.app.Application
import util.coroutine.LazyValue2

/**
 * Sets up the ad revenue reporting once per process, on the application.
 */
internal class AdRevenueInitializer(val application: Application) {
    companion object : LazyValue2<AdRevenueInitializer, Application>(::AdRevenueInitializer) {
        fun getInstance(application: Application): AdRevenueInitializer = getOrCreate(application)
    }
}
