/*
 * Lets one object serve many callback interfaces: the constructor's index chooses the branch in
 * the methods that switch on it, and the others forward to a fixed static call. The enable hook c
 * does one of three things. It reads cl.j_2.a, or it starts jl.d under a tl.a_2 guard, or, by
 * default, it holds a lock on rl.d's class while rl.d.a decides whether to schedule the 500 ms
 * task on rl.b.b. fromBundle rebuilds an i1_2 from five keyed bundle fields. Companion helpers
 * wrap Compose groups, list access, logging and map puts.
 */
package androidx.compose.animation

import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.compose.runtime.Composer

import cl.b0_2

import com.applovin.impl.co_2
import com.applovin.impl.fo_2
import com.applovin.impl.l1_2
import com.applovin.impl.o2_2
import com.applovin.impl.tl_2
import com.applovin.mediation.adapters.ByteDanceMediationAdapter
import com.lorrafen.wrappers.EasyUtils
import com.google.firebase.datatransport.TransportRegistrar
import com.mbridge.msdk.foundation.tools.o0_2

import gm.j_2

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.Tracks
import io.o_2

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.m0

import kq.u_2

import kz.p_2

import um.i1_2

class e(
    /** Selects which of the merged callbacks this instance runs. */
    @JvmField val index: Int
) : kq.d,
    com.facebook.internal.e.a_2,
    o2_2.a_2,
    Function<Any?, Any?>,
    ActivityResultCallback<Any?>,
    Executable<Any?>,
    Bundleable.Creator<Bundleable>,
    j_2,
    ly.f,
    um.g.a_2,
    o_2.a_2 {

    /**
     * Fixes the index at 21, which no when here matches, so a, apply, c and fromBundle_2 all take
     * their else paths.
     */
    constructor(position: Int, timeMs: Long, eventTime: vm.b.a_2?) : this(21)

    override fun a(bundle: Bundle?): o2_2? {
        return when (index) {
            5 -> co_2.d(bundle)
            6 -> fo_2.d.b(bundle)
            else -> l1_2.b(bundle)
        }
    }

    override fun apply(
        o: Any?
    ): Any? {
        // Index 8 maps o through sdk.ad.b.N. Any other index requires o to be a Throwable, ignores
        // it and returns yj.e.a. A null or non-Throwable o throws at the cast.
        return when (index) {
            8 -> com.applovin.impl.sdk.ad.b.N(o as tl_2?)
            else -> {
                o as Throwable
                yj.e.a
            }
        }
    }

    override fun b(error: Exception?) {
    }

    override fun c(enabled: Boolean) {
        when (index) {
            // Unlike the other branches, index 4 ignores enabled and only reads cl.j_2.a.
            4 -> {
                // Reading the instance field initialises the class.
                val instance = cl.j_2.a
            }
            11 -> {
                if (enabled) {
                    val instance = jl.d.a_5
                    if (!tl.a_2.b(jl.d::class.java)) {
                        try {
                            jl.d.b = true
                            jl.d.a_5.a()
                        } catch (error: Throwable) {
                            tl.a_2.a(jl.d::class.java, error)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    val started: AtomicBoolean = rl.d.a
                    val lockClass = rl.d::class.java
                    // The lock is rl.d's Class object, so enabling calls from any instance are
                    // serialized here. The tl.a_2.b check and the getAndSet both run inside the
                    // lock.
                    synchronized(lockClass) {
                        if (!tl.a_2.b(lockClass)) {
                            try {
                                // Only the first call schedules the periodic task.
                                if (!rl.d.a.getAndSet(true)) {
                                    val instance = cl.j_2.a
                                    // rl.d.a() runs only when b0_2.c() is true. The scheduling
                                    // below does not depend on that check.
                                    if (b0_2.c()) {
                                        rl.d.a()
                                    }
                                    val trackerInstance = rl.b.a
                                    if (!tl.a_2.b(rl.b::class.java)) {
                                        try {
                                            rl.b.b.scheduleWithFixedDelay(rl.b.d, 0L, 500L, TimeUnit.MILLISECONDS)
                                        } catch (error: Throwable) {
                                            tl.a_2.a(rl.b::class.java, error)
                                        }
                                    }
                                }
                            } catch (error: Throwable) {
                                // Errors thrown while scheduling are reported against rl.b in the
                                // inner catch and never reach this catch, which reports against
                                // rl.d. Because the flag is set before scheduling, a failed
                                // schedule is not retried by later calls.
                                tl.a_2.a(lockClass, error)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun execute(o: Any?) {
        (o as AdProcessCallback).processFillAd()
    }

    override fun fromBundle_2(
        bundle: Bundle?
    ): Bundleable? {
        return when (index) {
            14 -> MediaItem.AdsConfiguration.a(bundle)
            else -> Tracks.Group.a(bundle)
        }
    }

    override fun invoke(o: Any?) {
        (o as vm.b).javaClass
    }

    override fun onActivityResult(o: Any?) {
        EasyUtils.handlePermissionResult(o as Boolean?)
    }

    override fun a(container: u_2?): Any? {
        return TransportRegistrar.a(container)
    }

    /**
     * Fields are keyed "0" to "4", the base-36 forms of 0 to 4. When a field is absent, the
     * defaults are 0, -9223372036854775807, 0 and false, and the nested value falls back to
     * tn.a_2.h.
     */
    override fun fromBundle(bundle: Bundle): um.g {
        val intValue = bundle.getInt(Integer.toString(0, 36), 0)
        val longValue = bundle.getLong(Integer.toString(1, 36), -9223372036854775807L)
        val secondLongValue = bundle.getLong(Integer.toString(2, 36), 0L)
        val flag = bundle.getBoolean(Integer.toString(3, 36))
        val nestedBundle = bundle.getBundle(Integer.toString(4, 36))
        val nestedValue = if (nestedBundle != null) tn.a_2.j.fromBundle(nestedBundle) as tn.a_2? else tn.a_2.h
        val result = i1_2.b()
        // After two nulls, h takes the int, both longs, then the nested value and then the flag.
        // This order differs from the key order, where the flag is "3" and the nested bundle is
        // "4".
        result.h(null, null, intValue, longValue, secondLongValue, nestedValue, flag)
        return result
    }

    companion object {
        @JvmStatic
        fun startGroupsAndRemember(
            firstKey: Int,
            composer: Composer,
            secondKey: Int
        ): Any? {
            // Opens two nested replaceable groups, with firstKey as the outer one, and reads the
            // remembered slot inside the inner one. The caller must close both in reverse order.
            composer.startReplaceableGroup(firstKey)
            composer.startReplaceableGroup(secondKey)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun getFromEnd(
            offset: Int,
            list: ArrayList<*>
        ): Any? {
            // offset counts back from the end: 1 gives the last item. Offset 0, or an offset
            // larger than the size, throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        fun checkResultAndCreateRef(
            result: Any?
        ): m0<Any?> {
            p_2.b(result)
            return m0()
        }

        @JvmStatic
        fun appendErrorAndLog(
            tag: String?,
            builder: StringBuilder,
            error: Throwable
        ) {
            builder.append(error.message)
            o0_2.a(tag, builder.toString())
        }

        @JvmStatic
        fun appendAndLog(
            builder: StringBuilder,
            message: String?,
            adapter: ByteDanceMediationAdapter
        ) {
            builder.append(message)
            adapter.log(builder.toString())
        }

        @JvmStatic
        fun putTwoValues(
            map: HashMap<String?, Any?>,
            firstKey: String?,
            firstValue: Int?,
            secondValue: Int,
            secondKey: String?
        ) {
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }
    }
}
