/*
 * Combines unrelated callback roles in one class. The index picks the branch in a and apply, and
 * the other methods forward to fixed calls. When enabled, the hook c loads settings through j_2.h,
 * stores the names that u_2.d returns into jl.a_2.c and sets jl.a_2.b once that value is
 * non-empty. Both steps sit in guarded try blocks that pass failures to tl.a_2.a. fromBundle
 * rebuilds a j1_2.a_2 from a nested group bundle plus int and boolean arrays sized to the group.
 * Companion helpers cover hash sums, integer scaling, formatting, spans and Compose group setup.
 */
package androidx.compose.animation

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.DisplayMetrics

import androidx.arch.core.util.Function
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.work.impl.model.WorkSpec

import aq.a1_2
import aq.w_2
import aq.y_2

import com.applovin.impl.o2_2
import com.applovin.impl.oo_2
import com.applovin.impl.xq_2
import com.facebook.internal.j_2
import com.facebook.internal.u_2
import com.google.android.gms.internal.ads.zzhaj
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.smaato.sdk.core.util.UIUtils

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil
import io.o_2

import kotlin.jvm.internal.p_2

import sn.d0_2

import um.f0_2
import um.j1_2

class g(
    /** Selects which of the merged callbacks this instance runs. */
    @JvmField val index: Int
) : Function<Any?, Any?>,
    o2_2.a_2,
    com.facebook.internal.e.a_2,
    com.smaato.sdk.core.util.fi.Function<Any?, Any?>,
    Executable<Any?>,
    Bundleable.Creator<Bundleable>,
    zp.e,
    MediaCodecUtil.f,
    um.g.a_2,
    o_2.a_2,
    kq.d {

    /**
     * Fixes the index at 15, which no when here matches, so a uses xq_2.b and apply calls toBundle
     * on its argument.
     */
    constructor(eventTime: vm.b.a_2?, counters: xm.e?) : this(15)

    override fun a(bundle: Bundle?): o2_2? {
        return when (index) {
            5 -> oo_2.b(bundle)
            else -> xq_2.b(bundle)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(
        obj2: Any?
    ): Any? {
        // Index 3 passes obj2 to WorkSpec.a as a list, and index 9 passes it to UIUtils.a as
        // DisplayMetrics. Any other index calls toBundle, so there a null or non-Bundleable obj2
        // throws at the cast. The list cast does not check element types.
        return when (index) {
            3 -> WorkSpec.a(obj2 as List<Nothing>?)
            9 -> UIUtils.a(obj2 as DisplayMetrics?)
            else -> (obj2 as Bundleable).toBundle()
        }
    }

    override fun c(enabled: Boolean) {
        if (enabled) {
            // Reading the instance field initialises the class.
            val instance = jl.a_2.a
            if (!tl.a_2.b(jl.a_2::class.java)) {
                try {
                    val manager = jl.a_2.a
                    // The inner guard checks the instance jl.a_2.a rather than the class. Its
                    // errors go to tl.a_2.a with that instance, so the check on jl.a_2.c below
                    // still runs after a settings failure.
                    if (!tl.a_2.b(manager)) {
                        try {
                            val settingsInstance = j_2.a
                            val settings = j_2.h(cl.j_2.b(), false)
                            if (settings != null) {
                                val utilityInstance = u_2.a
                                val names = u_2.d(settings.n)
                                // A null from u_2.d leaves jl.a_2.c as it was, so a list stored by
                                // an earlier call survives.
                                if (names != null) {
                                    jl.a_2.c = names
                                }
                            }
                        } catch (error: Throwable) {
                            tl.a_2.a(manager, error)
                        }
                    }
                    val current = jl.a_2.c
                    // b becomes true only for a non-null, non-empty value, and nothing here sets
                    // it back to false.
                    if (current != null && !current.isEmpty()) {
                        jl.a_2.b = true
                    }
                } catch (error: Throwable) {
                    tl.a_2.a(jl.a_2::class.java, error)
                }
            }
        }
    }

    override fun execute(o: Any?) {
        (o as AdProcessCallback).processFinished()
    }

    override fun fromBundle_2(
        bundle: Bundle?
    ): Bundleable? {
        return MediaItem.DrmConfiguration.a(bundle)
    }

    override fun getScore(
        obj: Any?
    ): Int {
        return MediaCodecUtil.a(obj as MediaCodecInfo?)
    }

    override fun invoke(o: Any?) {
        (o as vm.b).javaClass
    }

    override fun a(container: kq.u_2?): Any? {
        return FirebaseSessionsRegistrar.e(container)
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromBundle(
        bundle: Bundle
    ): um.g {
        // Key "0" must hold the group bundle; if it is absent, !! throws NullPointerException.
        val groupBundle = bundle.getBundle(Integer.toString(0, 36))!!
        val itemBundles = groupBundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
        val items: w_2
        if (itemBundles == null) {
            val emptyInstance = y_2.c
            items = a1_2.g
        } else {
            items = io.b.a(f0_2.J, itemBundles)
        }
        val id = groupBundle.getString(Integer.toString(1, 36), "")
        val group = d0_2(id, *(items.toArray(arrayOfNulls<f0_2>(0)) as Array<f0_2>))
        val intArray = bundle.getIntArray(Integer.toString(1, 36))
        // group.b sets the size of the zero-filled defaults passed to zp.f.a with the stored int
        // array (key "1") and boolean array (key "3"). With b = 3, these defaults are three zeros
        // and three falses. Key "2" of the outer bundle is never read, and key "4" supplies the
        // flag.
        val length = group.b
        val intValues = zp.f.a(intArray, IntArray(length))
        val booleanValues = zp.f.a(bundle.getBooleanArray(Integer.toString(3, 36)), BooleanArray(length))
        val flag = bundle.getBoolean(Integer.toString(4, 36), false)
        return j1_2.a_2(group, flag, intValues, booleanValues)
    }

    companion object {
        @JvmStatic
        fun sumHashes(
            floorHash: Int,
            exponentHash: Int,
            signHash: Int
        ): Int {
            return zzhaj.zzD(floorHash) + exponentHash + signHash
        }

        @JvmStatic
        fun scaleAndOffset(
            floorTimes: Int,
            scale: Int,
            divisor: Int,
            offset: Int
        ): Int {
            // The multiplication comes before the division, and the division truncates toward
            // zero: (7, 3, 2, 1) gives 21 / 2 + 1 = 11. A zero divisor throws ArithmeticException,
            // and large products wrap on Int overflow.
            return floorTimes * scale / divisor + offset
        }

        @JvmStatic
        fun formatPair(
            leftDigit: String,
            left: Int,
            separator: String?,
            right: Int,
            rightDigit: String?
        ): String {
            return StringBuilder(leftDigit).append(left).append(separator).append(right).append(
                rightDigit
            ).toString()
        }

        @JvmStatic
        fun setStyleSpan(
            code: Int,
            subStyle: SpannableStringBuilder,
            start: Int,
            len: Int,
            subString: Int
        ) {
            // code is the StyleSpan style, len is the exclusive end index passed to setSpan, and
            // subString is the span flags.
            subStyle.setSpan(
                StyleSpan(code),
                start, len,
                subString
            )
        }

        @JvmStatic
        fun checkSegmentAndStartGroup(
            segment: Transition.Segment<*>?,
            paramName: String?,
            composer: Composer,
            key: Int
        ): Boolean {
            p_2.f(segment, paramName)
            composer.startReplaceableGroup(key)
            return isTraceInProgress()
        }
    }
}
