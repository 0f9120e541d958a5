package com.moloco.sdk.internal.error

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.api.ErrorApiDependencies
import com.moloco.sdk.internal.services.config.ConfigService

/** Stand-in for the Moloco SDK's error reporter: logs the errors it is given (no error server here). */
internal class ErrorReporterImpl(val configService: ConfigService, val errorApi: ErrorApiDependencies) : ErrorReporter {
    override fun report(message: String, metadata: ErrorMetadata) {
        MolocoLogger.error("ErrorReporter", message)
    }
}
