/*
 * Reads the Adjust device id when Adjust reports itself enabled, either after access is granted or
 * before setAccessible has run. When Adjust is disabled, it reads the SDK's private
 * isGdprForgotten flag by reflection: if set, emptyId is returned; otherwise getId throws, so no
 * id is produced.
 */
package identification

import zalvenix.AdidReadHandler
import zalvenix.IsEnabledHandler
import android.app.Application
import android.content.Context
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogHolder
import util.coroutine.awaitWithRule
import java.lang.ref.WeakReference
import java.util.logging.Level

class AdjustLimitedAccessId(application: Application) : BaseLimitedAccessId("AdjustId") {

    /**
     * Held weakly; once the context is collected, getId throws RuntimeException before any Adjust
     * call.
     */
    private val contextRef = WeakReference(application as Context)

    private var activityHandler: ActivityHandler? = null

    override suspend fun getId(): String {
        // Only blocked once setAccessible has set initialized while access is off; a fresh
        // instance still fetches.
        if(accessible.get() || !initialized.get()) {
            val context = contextRef.get() ?: throw RuntimeException("Missed Context")
            // Anything but true from the isEnabled callback, null included, takes the reflection
            // branch.
            if(awaitWithRule(longArrayOf(1L, 2L, 5L), true) {
                 suspendCancellableCoroutine { continuation ->
                     Adjust.isEnabled(context, IsEnabledHandler(continuation))
                 }
            } == true) {
                val id = suspendCancellableCoroutine { continuation ->
                    Adjust.getAdid(AdidReadHandler(continuation))
                }
                // A null or empty adid is thrown as not ready rather than returned.
                if (id != null && id.isNotEmpty()) {
                    return id
                } else {
                    throw Throwable("$tag not ready")
                }
            } else {
                // Adjust keeps its activity handler private, so it is read via reflection
                if(activityHandler == null) {
                    // Cached once found; a null result is looked up again on the next call. A
                    // missing field throws out of getId, because these lines are outside the try
                    // below.
                    val defaultInstance = Adjust.getDefaultInstance()
                    val field = defaultInstance.javaClass.getDeclaredField("activityHandler")
                    field.isAccessible = true
                    activityHandler = field.get(defaultInstance) as? ActivityHandler
                }
                // No handler, or any reflection exception, counts as not forgotten, which leads to
                // the throw.
                return try {
                    activityHandler?.let { handler ->
                        ActivityState::class.java.getDeclaredField("isGdprForgotten").let {
                            it.isAccessible = true
                            it.getBoolean(handler.activityState)
                        }
                    } ?: false
                } catch (ignored: Exception) {
                    false
                }.let { isGdprForgotten ->
                    if(isGdprForgotten) {
                        val log = LogHolder.logger
                        if(log.enabled) log.logger.log(Level.CONFIG, "$tag: isGdprForgotten state detected, returning empty id")
                        emptyId
                    } else
                        throw Throwable("$tag not ready: adjust is not enabled")
                }

            }
        } else {
            val log = LogHolder.logger
            if(log.enabled) log.logger.log(Level.FINE, "$tag access blocked, using empty id")
            return emptyId
        }
    }

}
