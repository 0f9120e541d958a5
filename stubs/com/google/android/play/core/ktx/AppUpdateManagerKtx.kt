package com.google.android.play.core.ktx

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Stand-in for Play Core's Kotlin extension: waits for the manager's update info. */
suspend fun AppUpdateManager.requestAppUpdateInfo(): AppUpdateInfo = suspendCancellableCoroutine { cont ->
    appUpdateInfo
        .addOnSuccessListener(Runnable::run) { cont.resume(it) }
        .addOnFailureListener(Runnable::run) { cont.resumeWithException(it) }
}
