package config.request

import android.content.Context
import adid.Identification
import app.config.ConfigSettings
import connection.ConnectionManager
import consent.settings.ConsentSettingsHolder
import device.info.DeviceInfoException
import device.info.DeviceProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import network.NetworkResult
import session.LifecycleTracker

class ConfigRequestManager internal constructor(
    context: Context,
    internal val connectionManager: ConnectionManager,
    sessionTracker: LifecycleTracker,
    private val settings: ConfigSettings,
    private val analytics: ConsentSettingsHolder,
    internal val identificationApi: Identification,
    internal val retryPolicy: ConfigRepositoryHolder,
) {

    /**
     * Sending runs on this dispatcher, off the caller's thread.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    internal val requestFactory = DeviceProfile(
        context,
        identificationApi,
        sessionTracker
    )

    var lastRequestTime = 0L

    /**
     * Turns a failed result into a short reason for logs and onError. DeviceInfoException, raised
     * when the network check fails between attempts, is grouped with an unknown host as
     * "no_internet".
     */
    internal fun errorReason(error: NetworkResult<*>): String {
        return when (error) {
            is NetworkResult.HttpError -> error.code.toString()
            is NetworkResult.NetworkError -> {
                when (error.throwable) {
                    is DeviceInfoException,
                    is UnknownHostException -> "no_internet"
                    is SocketTimeoutException -> "timeout"
                    is SSLHandshakeException -> "ssl handshake exception"
                    else -> "connection exception"
                }
            }
            is NetworkResult.Completed -> STUB_REASON
        }
    }

    companion object {
        /**
         * Returned for Completed. The retry loop only asks for reasons of failed results.
         */
        private const val STUB_REASON = ""
    }
}
