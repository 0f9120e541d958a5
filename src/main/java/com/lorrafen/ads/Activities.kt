package com.lorrafen.ads

import activity.tracker.ActivityTracker
import android.app.Activity
import android.view.View
import app.storage2.isDestroyedOrFinishing
import kotlinx.coroutines.flow.first

/**
 * Suspends until the app has a resumed activity (state 102) and returns it; an ad network is only
 * initialized once one is there (BaseAdNetworkWrapper).
 */
suspend fun ActivityTracker.awaitActiveActivity(): Activity =
    getResumedActivity() ?: observe(102).first()

/** An activity an ad network may still use: neither finishing nor destroyed. */
fun Activity.isActivityValid(): Boolean = !isDestroyedOrFinishing()

/** The activity's content view (android.R.id.content), where the banner container goes. */
fun activityContent(activity: Activity): View? = activity.findViewById(android.R.id.content)
