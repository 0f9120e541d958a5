/*
 * Sets the User-Agent of every request from the package and version names, replacing any earlier
 * value.
 */
package connection

import android.content.Context
import app.storage2.getVersionName
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(context: Context) : Interceptor {

    /**
     * Built once per interceptor, so for example com.example.app at version 2.1 gives
     * com.example.app/android/2.1.
     */
    private val userAgent = String.format(
        Locale.US, "%s/android/%s",
        context.packageName,
        context.getVersionName()
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", userAgent)
                .build()
        )
    }
}
