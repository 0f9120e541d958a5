/*
 * An OkHttp interceptor that logs method, URL and status code at FINE after each request returns.
 */
package connection

import app.ets2.AnalyticsLogHolder
import okhttp3.Interceptor
import okhttp3.Response
import java.util.logging.Level

/**
 * Logs each event request with the server's answer code, so a failed send can be told from an
 * unreachable server in the module log.
 */
internal class ConnectionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Logging comes after proceed, so a request that throws, such as one to an unreachable
        // server, leaves no line here.
        val response = chain.proceed(request)
        val log = AnalyticsLogHolder.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "${request.method} ${request.url} -> ${response.code}")
        }
        return response
    }
}
