/*
 * Reports the init outcome as a single URL, which is built for the config's region and sent
 * through the HTTP client's transport. The URL carries the package name, a status flag and, on
 * failure, an error code. Exceptions raised while building or sending are logged rather than
 * thrown.
 */
package com.moloco.sdk.internal.services.init

import android.net.Uri
import com.moloco.sdk.SdkConfig
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient

internal class InitTrackingApiImpl(
    private val packageName: String,
    private val httpRequestClient: HttpRequestClient,
) : InitTrackingApi {

    override fun reportInit(result: Result<Unit, Int?>, region: SdkConfig.Region) {
        try {
            logResult(result)
            // Both Asia regions share one host; any other region yields null, and the report is
            // skipped without sending.
            val regionCode = when (region) {
                SdkConfig.Region.US -> "us"
                SdkConfig.Region.EU -> "eu"
                SdkConfig.Region.ASIA_1 -> "asia"
                SdkConfig.Region.ASIA_2 -> "asia"
                else -> null
            } ?: return
            // The region placeholder is replaced before parsing, so EU, for example, gives the
            // noti-eu host.
            val preparedUrl = Uri.parse(
                "https://noti-{{region}}.adnova.example/adnovasdk/init"
                    .replace("{{region}}", regionCode, false),
            )
                .buildUpon()
                .appendQueryParameter("package_name", packageName)
                .appendQueryParameter(
                    "status",
                    if (result is Result.Success) "true" else "false",
                )
                .apply {
                    // A null error code leaves out err_code, so the URL carries only status=false;
                    // an error of 500 adds err_code=500.
                    if (result is Result.Failure && result.error != null) {
                        appendQueryParameter("err_code", result.error.toString())
                    }
                }
                .build()
                .toString()
            httpRequestClient.transport.send(preparedUrl)
        } catch (e: Exception) {
            MolocoLogger.error("InitTrackingApi", "invoke()", e)
        }
    }

    private fun logResult(result: Result<Unit, Int?>): Unit = when (result) {
        is Result.Success -> {
            MolocoLogger.debug("InitTrackingApi", "Reporting InitTracking success")
        }
        is Result.Failure -> {
            MolocoLogger.debug("InitTrackingApi", "Reporting InitTracking failure: ${result.error}")
        }
    }
}
