/*
 * Lazily builds the crash handler on first read. It wraps a crash detector configured with one
 * CrashFilter and the token service and persistent transport used for error reporting.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.api.ErrorApiDependencies
import com.moloco.sdk.internal.error.crash.CrashHandler
import com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl
import com.moloco.sdk.internal.error.crash.CrashFilterConfig
import com.moloco.sdk.internal.error.crash.filters.CrashFilter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportServices

internal object CrashServices {
    val crashHandler: CrashHandler by lazy {
        // Reading this field also initializes UtilityServices.tokenService if it is not built yet.
        CrashHandler(
            CrashDetectorServiceImpl(CrashFilterConfig(
                listOf(CrashFilter()),
                ErrorApiDependencies(
                    UtilityServices.tokenService,
                    PersistentTransportServices.persistentTransport
                )
            ))
        )
    }
}
