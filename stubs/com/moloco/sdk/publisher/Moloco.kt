package com.moloco.sdk.publisher

import android.content.Context
import com.moloco.sdk.internal.DefaultSdk
import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.android_context.AndroidContextHolder
import com.moloco.sdk.service_locator.InitServices
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Stand-in for the Moloco SDK's init parameters as a mediation adapter passes them. */
class MolocoInitParams(val appContext: Context, val appKey: String, val mediationInfo: MediationInfo? = null)

/** Stand-in for the Moloco SDK's init outcome. */
data class MolocoInitStatus(val initialization: Initialization, val description: String)

enum class Initialization { SUCCESS, FAILURE }

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(status: MolocoInitStatus)
}

/**
 * Stand-in for the Moloco SDK's entry point. [initialize] runs the vendored init path: the
 * service locator's `InitServices.initHandler` (`InitServiceImpl`, with its retries over the init
 * request on the HTTP client `HttpClientImpl` sets up), then reports the outcome through
 * `InitServices.initConfig` (`InitTrackingApiImpl`, over the persistent transport).
 */
object Moloco {
    /** The init server; a setting, so tests point it at a server on this machine. */
    @JvmStatic
    var initEndpoint: String = "https://sdkapi.adnova.example/v3/init"

    /** Where init tracking goes; the stand-in keeps the URLs (no persistent transport here). */
    @JvmStatic
    var transport: PersistentTransportClient = RecordingTransport()

    /** The app key the SDK was started with (the service locator's HTTP client reads it once). */
    @JvmStatic
    var appKey: String = ""
        private set

    @JvmStatic
    fun initialize(params: MolocoInitParams, listener: MolocoInitializationListener?) {
        AndroidContextHolder.context(params.appContext)
        appKey = params.appKey
        CoroutineScope(Dispatchers.IO).launch {
            val status = when (val result = InitServices.initHandler.performInit(params.appKey, params.mediationInfo)) {
                is Result.Success -> {
                    InitServices.sdkInstance = DefaultSdk(params.appKey)
                    InitServices.initConfig.reportInit(Result.Success(Unit), result.value.region)
                    MolocoInitStatus(Initialization.SUCCESS, "Initialized")
                }
                is Result.Failure -> MolocoInitStatus(Initialization.FAILURE, result.error)
            }
            listener?.onMolocoInitializationStatus(status)
        }
    }

    @JvmStatic
    val isInitialized: Boolean get() = InitServices.sdkInstance != null

    /** Keeps the URLs it is given, as the persistent transport would queue them. */
    class RecordingTransport : PersistentTransportClient {
        val sent = mutableListOf<String>()

        override fun send(url: String) {
            synchronized(sent) { sent += url }
        }
    }
}
