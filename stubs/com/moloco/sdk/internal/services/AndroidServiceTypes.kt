package com.moloco.sdk.internal.services

import android.content.Context
import android.net.ConnectivityManager
import java.io.File

/*
 * Stand-ins for the Moloco SDK's Android services, as the vendored service locator
 * (the `service_locator` folder) builds and reads them: each holds its context and answers only what a
 * vendored caller asks of it.
 */

/** The app info source: the service locator reads the app info from it. */
interface StorageService {
    operator fun invoke(): AppInfo
}

class StorageServiceImpl(private val context: Context) : StorageService {
    override fun invoke(): AppInfo = AppInfo(
        context.packageName,
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
    )
}

/** The device info source: the service locator reads the device info service from it. */
interface SessionService {
    operator fun invoke(): DeviceInfoService
}

class SessionServiceImpl(private val context: Context) : SessionService {
    override fun invoke(): DeviceInfoService = DeviceInfoService.android
}

class AppInfoService(private val context: Context) {
    operator fun invoke(): AppInfo = StorageServiceImpl(context)()
}

class NetworkService(val context: Context)

interface FileService {
    fun cacheDir(): File
}

class FileServiceImpl(private val context: Context) : FileService {
    override fun cacheDir(): File = File(context.cacheDir, "moloco").apply { mkdirs() }
}

/** The SDK's events store, as the service locator builds it. */
interface EventsService

class EventsServiceImpl(private val context: Context, private val sessionService: SessionService) : EventsService

class ConnectivityMonitor(private val context: Context) {
    fun isConnected(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork != null
}

/** The SDK's token clock: the time error reports and analytics are stamped with. */
interface TokenService : TimeProviderService

class TokenServiceImpl : TokenService {
    override fun invoke(): Long = System.currentTimeMillis()
}

interface LifecycleAnalyticsTracker

class LifecycleAnalyticsTrackerImpl(val lifecycle: androidx.lifecycle.Lifecycle, val listener: SingleObserverBackgroundThenForegroundAnalyticsListener) :
    LifecycleAnalyticsTracker

class SingleObserverBackgroundThenForegroundAnalyticsListener(val analyticsService: Any, val tokenService: TokenService)
