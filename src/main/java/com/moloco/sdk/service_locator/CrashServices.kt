package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.api.ErrorApiService
import com.moloco.sdk.internal.error.crash.CrashHandler
import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.filters.CrashFilter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportServices

internal object CrashServices {
    val crashHandler: CrashHandler by lazy {
        // The crash reporter gets its own error API service so crash reporting does not depend on
        // the core error reporter.
        CrashHandler(
            CrashReporter(
                crashFilters = listOf(CrashFilter()),
                ErrorApiService(
                    UtilityServices.tokenService,
                    PersistentTransportServices.persistentTransport
                )
            )
        )
    }
}
