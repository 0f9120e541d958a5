package com.moloco.sdk.internal.services.init

import com.moloco.sdk.SdkConfig
import com.moloco.sdk.internal.ErrorInfo
import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.StorageService
import com.moloco.sdk.internal.services.usertracker.UserIdRepository
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

/**
 * Stand-in for the Moloco SDK's init request: posts to [Moloco.initEndpoint] with the init headers
 * (device from [sessionService], app from [storageService]) and reads the answer into an
 * [SdkConfig]; an HTTP error gives its status code, a failed call code -1.
 */
class InitApiImpl(
    private val sessionService: SessionService,
    private val storageService: StorageService,
    private val userTracker: Lazy<UserIdRepository>,
    private val httpClient: Lazy<HttpClient>,
) : InitApi {
    override suspend fun invoke(appKey: String, mediationInfo: MediationInfo?): Result<SdkConfig, ErrorInfo> = try {
        val appInfo = storageService()
        val response = httpClient.value.post(Moloco.initEndpoint) {
            headers {
                if (mediationInfo != null) InitRequestHeaders(sessionService(), mediationInfo, appInfo)(this)
                else append("X-Moloco-App-Bundle", appInfo.bundleId)
            }
        }
        if (response.status.isSuccess()) Result.Success(SdkConfig.parseFrom(response.bodyAsText()))
        else Result.Failure(ErrorInfo("Init failed with HTTP ${response.status.value}", response.status.value))
    } catch (e: Exception) {
        Result.Failure(ErrorInfo(e.toString(), -1))
    }
}
