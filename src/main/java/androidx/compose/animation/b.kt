/*
 * Lets the integer b_4 pick a behaviour for a class that implements many callback interfaces, so
 * one type can serve as an interpolator, a mapper, a bundle factory and a component factory. Only
 * apply, fromBundle_2 and invoke read b_4; the other overrides forward to a single helper.
 * fromBundle validates a star-rating Bundle before building a StarScore, and c starts a guarded
 * background task only when switched on. The companion holds helpers for placement names, property
 * references, Compose groups and string building.
 */
package androidx.compose.animation

import analytics.PlaybackEventListener
import android.net.UrlQuerySanitizer
import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.Fragment
import com.applovin.impl.ki_2
import com.applovin.impl.o2_2
import com.applovin.impl.tl_2
import com.facebook.internal.u_2
import com.google.android.gms.ads.internal.zzu
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.ironsource.mediationsdk.logger.IronLog
import com.smaato.sdk.core.util.TextUtils
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.fi.CheckedFunctionUtils
import components.ComponentSource
import components.InstanceFactory
import dispatch.ExecutorHolder
import eventlog.EventFeature
import functions.BiCallable
import io.Checks
import io.ListenerGroup
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.TrackSelectionOverride
import kotlin.jvm.internal.o0_2
import kotlin.jvm.internal.w_2
import kotlin.reflect.KMutableProperty1
import player.Bundled
import player.StarScore
import shield.CrashGuard
import tasks.TaskAction

// bridge with multiple behaviors, selected by b_4
class b(@JvmField val b_4: Int) : Interpolator, o2_2.a_2, Function<Any?, Any?>, com.facebook.internal.e.a_2,
    com.smaato.sdk.core.util.fi.Function<Any?, Any?>, Bundleable.Creator<Bundleable>, InstanceFactory<Any?>,
    Bundled.Factory<Bundled>, ListenerGroup.Event<Any?>, CheckedFunction<Any?, Any?> {

    companion object {
        // maps the placement index 1, 2 or 3 to its name
        @JvmStatic
        fun b(index: Int): String {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        // Any index outside 1 to 3, such as 0 or 4, throws NullPointerException
                        // instead of returning a default name.
                        throw NullPointerException()
                    }
                    return "interstitial"
                }
                return "rewarded"
            }
            return "main"
        }

        @JvmStatic
        fun e(type: Class<*>, name: String, descriptor: String, flags: Int, factory: o0_2): KMutableProperty1<*, *> =
            factory.mutableProperty1(w_2(type, name, descriptor, flags))

        @JvmStatic
        fun h(companion: WindowInsets.Companion, name: String, composer: Composer, key: Int): Boolean {
            // Opens a replaceable group under key, so the caller must close it on the same
            // composer, then reports whether tracing is active.
            composer.startReplaceableGroup(key)
            return isTraceInProgress()
        }

        @JvmStatic
        fun d(prefix: String, fragment: Fragment, suffix: String): String {
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun f(bundle: Bundle, key: String) {
            // The stored value is the current time in milliseconds from the clock that zzu.zzB()
            // returns.
            bundle.putLong(key, zzu.zzB().currentTimeMillis())
        }

        @JvmStatic
        fun i(composer: Composer, changed: Int, block: BiCallable<Composer, Int, *>): Boolean {
            // The block runs before the trace check, so the result reflects tracing state after
            // the block.
            block.invoke(composer, changed)
            return isTraceInProgress()
        }

        @JvmStatic
        fun g(prefix: String, value: String, log: IronLog) {
            log.verbose(StringBuilder(prefix).append(value).toString())
        }
    }

    override fun getInterpolation(v: Float): Float {
        return Transition.c(v)
    }

    override fun a(bundle: Bundle): o2_2 = ki_2.c(bundle)

    override fun apply(arg: Any?): Any? {
        // Mode 6 needs a tl_2, mode 10 a ParameterValuePair, and every other mode passes the
        // argument on unchecked.
        return when (this.b_4) {
            6 -> com.applovin.impl.sdk.ad.b.G(arg as tl_2)
            10 -> TextUtils.b(arg as UrlQuerySanitizer.ParameterValuePair)
            else -> CheckedFunctionUtils.c(arg)
        }
    }

    override fun c(enabled: Boolean) {
        // Nothing runs when disabled or when CrashGuard has blocked EventFeature; a Throwable from
        // the task is handed to CrashGuard.handleFailure instead of propagating.
        if (enabled) {
            val feature = EventFeature.INSTANCE
            if (!CrashGuard.isBlocked(EventFeature::class.java)) {
                try {
                    u_2.z(TaskAction(1))
                } catch (error: Throwable) {
                    CrashGuard.handleFailure(EventFeature::class.java, error)
                }
            }
        }
    }

    override fun a(container: ComponentSource): Any? {
        val lazyExecutor = ExecutorsRegistrar.a
        // Returns the same holder whatever container is passed in.
        return ExecutorHolder.INSTANCE
    }

    override fun invoke(listener: Any?) = (listener as PlaybackEventListener).run { when (this@b.b_4) {
        16 -> {}
        else -> {}
    } }

    override fun fromBundle_2(bundle: Bundle): Bundleable = when (this.b_4) {
        // Mode 12 restores a Format; every other mode restores a TrackSelectionOverride.
        12 -> Format.a(bundle)
        else -> TrackSelectionOverride.a(bundle)
    }

    override fun fromBundle(bundle: Bundle): Bundled {
        // Key "0" must hold 2 as a type marker; a missing key reads as -1 and fails the check.
        Checks.check(bundle.getInt(Integer.toString(0, 36), -1) == 2)
        // Without key "1" the scale defaults to 5 stars; a rating of -1 means none was stored, so
        // a bundle with "1" = 10 and no "2" yields StarScore(10), an unrated score.
        val maxStars = bundle.getInt(Integer.toString(1, 36), 5)
        val rating = bundle.getFloat(Integer.toString(2, 36), -1.0f)
        return if (rating == -1.0f) StarScore(maxStars) else StarScore(maxStars, rating)
    }

    /**
     * The last argument becomes the mode directly, unlike the fixed-mode constructors elsewhere.
     */
    constructor(eventInfo: PlaybackEventListener.EventInfo, value: Bundled, index: Int) : this(index)
}
