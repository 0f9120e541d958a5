package com.moloco.sdk.internal.services.events

import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.ConnectivityMonitor
import com.moloco.sdk.internal.services.EventsService
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.StorageService
import com.moloco.sdk.internal.services.proto.Base64Encoder
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreService

/**
 * Stand-in for the Moloco SDK's custom user event builder: the user ad interaction extension as a
 * query parameter (user id and time; no proto here).
 */
class EventService(
    val sessionService: StorageService,
    val eventsService: EventsService,
    val deviceInfo: SessionService,
    val appInfo: AppInfoService,
    val userIdProvider: UserTracker,
    val metricsService: ConnectivityMonitor,
    val protoEncoder: Base64Encoder,
    val eventsConfig: CoreService,
) {
    suspend fun userAdInteractionExt(timestamp: Long, interaction: String?): String =
        "user=${userIdProvider.getOrCreateUserId()}&ts=$timestamp&interaction=${interaction.orEmpty()}"

    suspend fun userAdInteractionExtAsQueryParameter(timestamp: Long, interaction: String?, parameterName: String?): String =
        "${parameterName ?: "ext"}=" + android.net.Uri.encode(userAdInteractionExt(timestamp, interaction))
}
