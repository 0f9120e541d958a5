/*
 * Supplies a Gson with default settings, serving as the lazy initializer in BiddingAnalytics.
 */
package app.analytics.bidding

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonFactory : () -> Gson {

    override fun invoke(): Gson =
        GsonBuilder()
            .create()
}
