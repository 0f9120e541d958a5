/*
 * Builds a GET for host/events/name and returns the response body as a String inside an Rx Single.
 */
package config

import android.content.Context
import connection.ConnectionManager
import io.reactivex.Single
import okhttp3.Request
import java.io.IOException

/**
 * Loads a named config file (e.g. the analytics event-info CSV of this app) from the config
 * server over the shared HTTP client; a failed request fails the Single.
 */
internal open class BaseConfigLoader(context: Context, private val connection: ConnectionManager) {

    /**
     * fromCallable defers the request until subscription and runs the blocking execute on whatever
     * scheduler the subscriber picks; each subscription sends a new request.
     */
    fun load(name: String): Single<String> = Single.fromCallable {
        // host is read on every call, so a change applies to the next load.
        val request = Request.Builder().url("$host/events/$name").build()
        connection.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("config $name: HTTP ${response.code}")
            response.body!!.string()
        }
    }

    companion object {
        /** The server of the event-info configs; a setting so tests and runs can point it at this machine. */
        @Volatile
        var host: String = "https://config.example"
    }
}
