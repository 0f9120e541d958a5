/*
 * Lets one object stand in for many unrelated callback interfaces: the constructor's index picks
 * the branch in the methods that switch on it, and the other methods forward to one fixed static
 * call whatever the index. The only instance state is that index. The enable hook c reaches into
 * static fields of other classes. Its default branch reads report files, keeps those that have a
 * message and a timestamp, sorts them and hands at most 1000 to ql.g.f. The companion holds
 * stateless helpers for hashing, string building, bundles, map puts and Compose group setup.
 */
package androidx.compose.animation

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import cl.b0_2

import com.applovin.impl.b9_2
import com.applovin.impl.cl_2
import com.applovin.impl.fo_2
import com.applovin.impl.hc_2
import com.applovin.impl.o2_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.applovin.impl.sdk.n_2
import com.applovin.mediation.MaxAdListener
import com.facebook.internal.j_2
import com.facebook.internal.u_2
import com.google.firebase.datatransport.TransportRegistrar
import com.ogury.ad.interstitial.ui.InterstitialActivity

import io.bidmachine.AdRequest
import io.bidmachine.ads.networks.gam_dynamic.x_2
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.Tracks
import io.bidmachine.utils.lazy.LazyValue
import io.o_2
import io.p_2

import java.io.File
import java.util.Date

import collections.util.t_2

import org.json.JSONArray
import org.json.JSONObject

import um.h1_2

class d(
    /** Selects which of the merged callbacks this instance runs. */
    @JvmField val index: Int
) : Interpolator,
    kq.d,
    com.facebook.internal.e.a_2,
    o2_2.a_2,
    hc_2.b,
    LazyValue<Any?>,
    Bundleable.Creator<Bundleable>,
    jr.a_2.a_3,
    OnApplyWindowInsetsListener,
    um.g.a_2,
    o_2.a_2 {

    /**
     * Fixes the index at 25, which no when in this class matches, so every index-switched method
     * here takes its else path.
     */
    constructor(eventTime: vm.b.a_2?, error: Exception?) : this(25)

    override fun a(
        bundle: Bundle?
    ): o2_2? {
        // Index 8 builds the result with cl_2.d, and every other index, 25 included, uses
        // fo_2.b.b. A null bundle is passed on as it is.
        return when (index) {
            8 -> cl_2.d(bundle)
            else -> fo_2.b.b(bundle)
        }
    }

    override fun b(
        event: jr.b?
    ) {
    }

    override fun c(enabled: Boolean) {
        // Indexes 6 and 13 run their work only when tl.a_2.b returns false for the target class,
        // and they pass any Throwable to tl.a_2.a so that nothing escapes. The default path has no
        // such catch and is gated by b0_2.c() and u_2.s() instead. Every path does nothing when
        // enabled is false.
        when (index) {
            6 -> {
                if (enabled) {
                    // Reading the instance field initialises the class.
                    val instance = com.facebook.appevents.p_2.a
                    if (!tl.a_2.b(com.facebook.appevents.p_2::class.java)) {
                        try {
                            val listener = com.facebook.appevents.o_2()
                            // The listener is added to j_2.f before j_2.d() runs, so it is already
                            // in that list during the call.
                            j_2.f.add(listener)
                            j_2.d()
                        } catch (error: Throwable) {
                            tl.a_2.a(com.facebook.appevents.p_2::class.java, error)
                        }
                    }
                }
            }
            13 -> {
                if (enabled) {
                    val instance = il.h.a
                    if (!tl.a_2.b(il.h::class.java)) {
                        try {
                            il.h.b_4.set(true)
                            il.h.a()
                        } catch (error: Throwable) {
                            tl.a_2.a(il.h::class.java, error)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    val instance = cl.j_2.a
                    if (b0_2.c() && !u_2.s()) {
                        val reportDir: File? = ql.g.b()
                        // A null report directory gives an empty array, so the loop runs zero
                        // times and an empty JSON array reaches ql.g.f.
                        val files: Array<File> = if (reportDir == null) {
                            emptyArray()
                        } else {
                            reportDir.listFiles(ul.c_2())
                        }
                        val reports = ArrayList<ul.a_2>()
                        for (file in files) {
                            // A report is kept only if both b and c end up non-null. A file with
                            // no JSON keeps both null and is dropped. A missing timestamp becomes
                            // 0 rather than null, so JSON holding only an error_message is kept
                            // with c = 0. JSON holding only a timestamp has b null and is dropped.
                            val report = ul.a_2()
                            val name = file.name
                            report.a = name
                            val json: JSONObject? = ql.g.e(name)
                            if (json != null) {
                                report.c = json.optLong("timestamp", 0L)
                                report.b = json.optString("error_message", null)
                            }
                            if (report.b != null && report.c != null) {
                                reports.add(report)
                            }
                        }
                        t_2.q(reports, x_2(1))
                        val array = JSONArray()
                        var i = 0
                        // The loop copies at most 1000 entries. With 1500 sorted reports, entries
                        // 0 to 999 go into the array and the last 500 are left out. ul.b still
                        // receives the full, uncapped list.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        ql.g.f("error_reports", array, ul.b(reports))
                    }
                }
            }
        }
    }

    override fun fromBundle_2(
        bundle: Bundle?
    ): Bundleable? {
        return when (index) {
            16 -> MediaItem.a(bundle)
            else -> Tracks.a(bundle)
        }
    }

    override fun get(): Any? {
        return AdRequest.c()
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.b(input)
    }

    override fun invoke(
        o: Any?
    ) {
        (o as vm.b).javaClass
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        return InterstitialActivity.a(v, insets)
    }

    override fun a(
        o: Any?,
        flags: b9_2?
    ) {
        r0_2.X(o as s0_2?, flags)
    }

    override fun fromBundle(
        bundle: Bundle
    ): um.g {
        // The keys are Integer.toString(n, 36), which gives "0", "1" and "2". The value passed to
        // io.a_2.a is true only when "0" holds 3, and a missing "0" reads as -1, which gives
        // false. If "1" is true, h1_2 is built with "2" (default false), so
        // {"0":3,"1":true,"2":true} yields h1_2(true); otherwise the no-argument h1_2 is used.
        io.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 3)
        return if (bundle.getBoolean(Integer.toString(1, 36), false)
        ) h1_2(bundle.getBoolean(Integer.toString(2, 36), false)) else h1_2()
    }

    override fun a(
        container: kq.u_2?
    ): Any? {
        return TransportRegistrar.b(container)
    }

    companion object {
        @JvmStatic
        fun hashDouble(
            seed: Int,
            multiplier: Int,
            value: Double
        ): Int {
            return (java.lang.Double.hashCode(value) + seed) * multiplier
        }

        @JvmStatic
        fun nowMillis(): Long {
            return Date().time
        }

        @JvmStatic
        fun createBundle(
            code: Int,
            key: String?,
            value: String?
        ): Bundle {
            val bundle = Bundle(code)
            bundle.putString(key, value)
            return bundle
        }

        @JvmStatic
        fun buildString(
            code: Int,
            suffix: String,
            prefix: String?
        ): String {
            // suffix leads and prefix trails, so buildString(7, "a", "b") returns "a7b", and a
            // null prefix appends "null".
            return StringBuilder(suffix).append(code).append(prefix).toString()
        }

        @JvmStatic
        fun reportError(
            error: Throwable,
            reporter: com.mbridge.msdk.video.bt.component.a_2,
            target: Any?,
            message: String
        ): StringBuilder {
            reporter.a(target, error.message)
            return StringBuilder(message)
        }

        @JvmStatic
        fun logWithNumber(
            value: Int,
            prefix: String,
            tag: String?
        ) {
            p_2.f(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun putTwoInts(
            first: Int,
            map: HashMap<String?, Any?>,
            firstKey: String?,
            second: Int,
            secondKey: String?
        ) {
            // Both ints are boxed. If the two keys are equal, second overwrites first and the map
            // gains only one entry.
            map.put(firstKey, first)
            map.put(secondKey, second)
        }

        @JvmStatic
        fun appendListenerAndLog(
            builder: StringBuilder,
            listener: MaxAdListener?,
            logger: n_2,
            tag: String?
        ) {
            builder.append(listener)
            logger.a(tag, builder.toString())
        }

        @JvmStatic
        fun appendWithLong(
            builder: StringBuilder,
            prefix: String?,
            value: Long,
            suffix: String?
        ) {
            builder.append(prefix)
            builder.append(value)
            builder.append(suffix)
        }

        @JvmStatic
        fun checkAndStartGroup(
            modifier: Modifier?,
            paramName: String?,
            composer: Composer,
            key: Int
        ): Boolean {
            // p_2.f receives modifier and paramName before the group opens, so if it throws, no
            // group is started. After a successful call, the caller must close the replaceable
            // group and decide on tracing from the returned flag.
            kotlin.jvm.internal.p_2.f(modifier, paramName)
            composer.startReplaceableGroup(key)
            return isTraceInProgress()
        }
    }
}
