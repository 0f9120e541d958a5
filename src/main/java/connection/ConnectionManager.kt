/*
 * Owns the app's connectivity state and its shared HTTP client. The first read of networkState
 * takes a snapshot through isNetworkConnected and getConnectionType. It then registers a platform
 * callback that writes later changes into the same MutableStateFlow, which the connectionType,
 * isNetworkAvailable and availability getters all read. The OkHttpClient is also built lazily,
 * with user agent, euid request and euid response interceptors ahead of a small disk cache.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.storage2.isDebuggable
import network.NetworkState
import errors.ErrorReporter
import util.coroutine.LazyValue2
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

class ConnectionManager(context: Context) : NetworkMonitor {

    companion object : LazyValue2<ConnectionManager, Context>(ConnectionManagerCreator)

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val cache by lazy {
        // 1024 * 1024 bytes caps the response cache at 1 MiB, kept in the modules-web folder under
        // the app cache directory.
        val cacheSize = 1024L * 1024L;
        val cacheDir = File(context.cacheDir, "modules-web")
        Cache(cacheDir, cacheSize)
    }

    // Initial state is read once; a registered callback keeps it up to date afterwards.
    val networkState by lazy {
        val state = MutableStateFlow(
            NetworkState(
                isNetworkConnected(connectivityManager),
                getConnectionType(connectivityManager)
            )
        )
        // From API 30, the default network callback reports capability changes of the default
        // network. Older versions listen for any network with internet capability and query the
        // manager again on each event.
        if (Build.VERSION.SDK_INT >= 30) {
            connectivityManager.registerDefaultNetworkCallback(DefaultNetworkCallback(this))
        } else {
            try {
                val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
                connectivityManager.registerNetworkCallback(request, RequestNetworkCallback(this))
            } catch (error: Throwable) {
                // The failure is reported with its cause attached and then rethrown, so the lazy
                // value stays uninitialised and the next read of networkState tries again.
                ErrorReporter.report(Exception("AAM-3987").apply { initCause(error) })
                throw error
            }
        }
        state
    }

    override val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .addInterceptor(UserAgentInterceptor(context))
            .addInterceptor(EuidRequestInterceptor())
            .addInterceptor(EuidResponseInterceptor())
            .cache(cache)
            .apply {
                // Body-level logging is added only for debuggable builds, after the other
                // interceptors.
                if (context.isDebuggable()) {
                    this.addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }
            }
            .build()
    }

    /**
     * Reading this or isNetworkAvailable creates networkState on first use, and that registers the
     * callback.
     */
    override val connectionType: String
        get() = networkState.value.connectionType

    override val isNetworkAvailable: Boolean
        get() = networkState.value.isAvailable

    @Suppress("unused")
    val availability: AvailabilityFlow
        get() = AvailabilityFlow(networkState)
}
