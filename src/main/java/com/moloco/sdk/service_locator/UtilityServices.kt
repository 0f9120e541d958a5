package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.DefaultSettings
import com.moloco.sdk.internal.DefaultSettingsImpl
import com.moloco.sdk.internal.android_context.ApplicationContext
import com.moloco.sdk.internal.services.ConnectivityMonitor
import com.moloco.sdk.internal.services.TokenService
import com.moloco.sdk.internal.services.TokenServiceImpl
import com.moloco.sdk.internal.services.proto.Base64Encoder
import com.moloco.sdk.internal.services.proto.ProtoBase64Encoder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererContext

/**
 * Service locator for utility and helper components that provide
 * common functionality across the SDK. This includes token management,
 * encoding, and connectivity monitoring services.
 */
internal object UtilityServices {
    // Token management
    val tokenService: TokenService by lazy { TokenServiceImpl() }

    // Base64 encoding of protocol buffer messages
    val protoEncoder: Base64Encoder by lazy { ProtoBase64Encoder() }

    // Network connectivity monitoring
    val connectivityMonitor: ConnectivityMonitor by lazy { ConnectivityMonitor(ApplicationContext()) }

    // Default SDK settings and configurations
    val defaultSettings: DefaultSettings by lazy { DefaultSettingsImpl() }

    /**
     * Unlike the lazy services, this builds a new renderer context on every call.
     */
    fun createRenderer(): AdRendererContext {
        return AdRendererContext(ApplicationContext())
    }
}
