package zalvenix

import android.content.Context

import com.adjust.sdk.OnIsEnabledListener

import handlers.HandlerTarget

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

import providers.InstanceProvider

import services.ContextService
import services.ServiceModule

// The target is either the continuation awaiting the enabled state or a service module
open class IsEnabledHandler(
    @JvmField var target: Any? = null
) : OnIsEnabledListener, InstanceProvider {

    fun setTarget(value: HandlerTarget) {
        target = value
    }

    /**
     * Assumes the target is the awaiting continuation; a non-continuation target throws
     * ClassCastException here.
     */
    override fun onIsEnabledRead(enabled: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<Boolean>
        if (continuation.isActive) { // Resume only while the continuation is still active
            continuation.resume(enabled)
        }
    }

    /**
     * Assumes the target is a service module whose context holder holds an Android Context.
     */
    override fun provide(): Any {
        val context = (target as ServiceModule).contextHolder.context as Context
        return ContextService(context)
    }
}
