/*
 * Creates ConsentViewModel instances for ViewModelProvider, building the settings page address
 * from the context's debuggable flag and from openMode, and passing the other dependencies
 * straight through.
 */
package app.consent5

import adid.IdentificationHub
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsDependencies
import app.consent.ui.FinishUpdateCallback
import app.links.BrowserLinkOpener
import app.storage2.isDebuggable
import applies.AppliesProviderImpl
import consent6.ConsentManager
import device.info.DeviceInfo as DeviceInfo2
import device.memory.ActivityManagerWrapper
import okhttp3.HttpUrl.Companion.toHttpUrl
import ui.text.ResourceProvider

internal class ConsentViewModelFactory(
    val context: Context,
    val identification: IdentificationHub,
    val consentManager: ConsentManager,
    val supportCallback: FinishUpdateCallback,
    val navigator: BrowserLinkOpener,
    val analytics: AnalyticsDependencies,
    val appliesProvider: AppliesProviderImpl,
    val resourceProvider: ResourceProvider,
    val configProvider: ActivityManagerWrapper,
    val deviceInfo: DeviceInfo2,
    val openMode: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ConsentViewModel or any supertype of it; any other class reaches the exception
        // at the end.
        if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            // openMode 2 opens the page at its preferences section
            val settingsUrl = (if (context.isDebuggable()) "https://consent-test.vendor.example" else "https://consent.vendor.example") +
                    "/setup" + when (openMode) {
                // Debuggable builds use the test host, so openMode 2 on a debug build gives the
                // test host's /setup#preferences. Any mode other than 1 or 2 throws
                // NoWhenBranchMatchedException.
                1 -> ""
                2 -> "#preferences"
                else -> throw NoWhenBranchMatchedException()
            }
            // toHttpUrl parses and re-serialises the address and throws IllegalArgumentException
            // if it is malformed.
            @Suppress("UNCHECKED_CAST")
            return ConsentViewModel(
                settingsUrl.toHttpUrl().toString(),
                identification,
                consentManager,
                appliesProvider,
                supportCallback,
                analytics,
                resourceProvider,
                configProvider,
                deviceInfo,
                navigator,
                openMode
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
