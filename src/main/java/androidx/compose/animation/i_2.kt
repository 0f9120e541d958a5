/*
 * Gathers several small callback roles in one class. Only evaluate and invoke switch on the index,
 * and every other method forwards to one fixed static call. Under index 6, evaluate accepts two
 * fixed value patterns, with a relaxed match when x1 is 2; any other index defers to Id3Decoder.a.
 * The companion adds a hash helper, string builders, a zero check that throws, and a logging
 * helper.
 */
package androidx.compose.animation

import android.os.Bundle

import androidx.arch.core.util.Function

import com.applovin.impl.tl_2
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import io.bidmachine.core.Utils
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.StreamKey
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder
import io.bidmachine.utils.lazy.LazyValue
import io.o_2

import kotlin.jvm.internal.p_2

import kq.u_2

class i_2(
    /** Selects which of the merged callbacks this instance runs. */
    @JvmField val index: Int
) : Function<Any?, Any?>,
    qn.a_2.a_3,
    LazyValue<Any?>,
    Bundleable.Creator<Bundleable>,
    Consumer<Any?>,
    o_2.a_2,
    kq.d,
    Id3Decoder.FramePredicate {

    /**
     * Both secondary constructors fix the index, at 13 here and 14 below. Neither is 6, so
     * evaluate defers to Id3Decoder.a for instances built this way.
     */
    constructor(position: Int, eventTime: vm.b.a_2?, flag: Boolean) : this(13)

    constructor(eventTime: vm.b.a_2?, flag: Boolean) : this(14)

    override fun a(container: u_2?): Any? {
        return FirebaseSessionsRegistrar.c(container)
    }

    override fun accept(o: Any?) {
        DefaultDrmSession.b(o as DrmSessionEventListener.EventDispatcher?)
    }

    override fun apply(obj2: Any?): Any? {
        return com.applovin.impl.sdk.ad.b.R(obj2 as tl_2?)
    }

    override fun evaluate(
        x1: Int,
        x2: Int,
        x3: Int,
        x4: Int,
        x5: Int
    ): Boolean {
        return when (index) {
            6 -> {
                // Returns true for (x2, x3, x4) = (67, 79, 77) when x5 is 77 or x1 is 2, and for
                // (77, 76, 76) when x5 is 84 or x1 is 2. For example, (2, 67, 79, 77, 0) passes
                // through the x1 rule, while (3, 67, 79, 77, 0) fails both tests and returns
                // false.
                if (x2 == 67) {
                    if (x3 == 79) {
                        if (x4 == 77) {
                            if (x5 == 77 || x1 == 2) {
                                return true
                            }
                        }
                    }
                }
                if (x2 == 77 && x3 == 76 && x4 == 76 && (x5 == 84 || x1 == 2)) {
                    return true
                }
                false
            }
            else -> Id3Decoder.a(x1, x2, x3, x4, x5)
        }
    }

    override fun fromBundle_2(bundle: Bundle?): Bundleable? {
        return StreamKey.fromBundle(bundle)
    }

    override fun get(): Any? {
        return Utils.a()
    }

    override fun invoke(o: Any?) {
        val listener = o as vm.b
        when (index) {
            13 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    companion object {
        @JvmStatic
        fun hashLong(
            floorHash: Int,
            exponentHash: Int,
            signHash: Long
        ): Int {
            // signHash is boxed only to take its hash, then floorHash is added and the sum is
            // multiplied by exponentHash. For example, signHash 5 hashes to 5, so floorHash 1 and
            // exponentHash 31 give (5 + 1) * 31 = 186.
            return (java.lang.Long.valueOf(signHash).hashCode() + floorHash) * exponentHash
        }

        @JvmStatic
        fun appendAndGet(
            builder: StringBuilder,
            value: Long,
            separator: Char
        ): String {
            builder.append(
                value
            )
            builder.append(separator)
            return builder.toString()
        }

        @JvmStatic
        fun checkNonZero(
            value: Int,
            name: String?
        ) {
            // Only zero is rejected. A zero value throws a NullPointerException whose message
            // comes from p_2.j(name), after p_2.k has been applied to it with p_2's class name.
            // Any other value returns silently.
            if (value == 0) {
                val error = NullPointerException(p_2.j(name))
                p_2.k(error, p_2::class.java.name)
                throw error
            }
        }

        @JvmStatic
        fun appendClassNameAndPrefix(
            clazz: Class<*>,
            builder: StringBuilder,
            prefix: String?
        ) {
            builder.append(clazz.name)
            builder.append(prefix)
        }

        @JvmStatic
        fun appendAndLog(
            builder: StringBuilder,
            message: String?,
            adapter: GoogleAdManagerMediationAdapter
        ) {
            builder.append(message)
            adapter.log(builder.toString())
        }
    }
}
