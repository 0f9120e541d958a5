/*
 * Wraps one deferred callback as a Runnable whose opcode chooses the call made in run, with target
 * and argument cast to the types that call expects. Most opcodes forward the pair to a single
 * static helper. Opcode 1 calls onComplete on a SettingsRequest.Callback, 13 conditionally stores
 * a string through a ModifierFactory under CrashShieldHandler, and 20 runs a wrapped Runnable and
 * reports its failure to a ListenableFutureTask. Every opcode above 20 falls to
 * ViewabilityManager. Nullable casts let null reach the helpers, while a wrong type throws
 * ClassCastException from run.
 */
package dispatch

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBMetricsProcessor
import com.applovin.impl.mediation.g
import com.applovin.impl.p9_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.facebook.AccessToken
import com.facebook.internal.u_2
import com.google.android.gms.ads.AdValue
import com.inmobi.media.M6
import com.inmobi.media.b2_2
import com.inmobi.media.u0_2
import com.inmobi.media.w0_2
import com.ironsource.ir_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mr_2
import com.ironsource.`ur_2$a`
import com.ironsource.zk_2
import com.ogury.ad.internal.v8_2
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.vungle.ads.internal.ui.d
import com.vungle.ads.m1_2
import com.vungle.ads.q_2
import com.vungle.ads.`q_2$b`
import concurrent.ListenableFutureTask
import functions.OneArgFunction
import io.bidmachine.media3.exoplayer.DecoderCounters
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Date
import modifier.ModifierFactory
import net.pubnative.lite.sdk.viewability.ViewabilityManager
import safety.CrashShieldHandler
import settings.FacebookSettings
import settings.SettingsRequest

class DelegatingRunnable(
        @JvmField val opcode: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        val value = argument
        val obj = target
        when (opcode) {
            0 -> LevelPlayNativeAd.d(obj as LevelPlayNativeAd?, value as AdInfo?)
            1 -> (obj as SettingsRequest.Callback).onComplete()
            // The map's type arguments are erased, so this cast checks only that the value is a
            // Map, not its entry types.
            2 -> DTBAdMRAIDBannerController.h(
                obj as DTBAdMRAIDBannerController?,
                value as MutableMap<String, String>?
            )
            3 -> DTBMetricsProcessor.a(obj as DTBMetricsProcessor?, value as List<*>?)
            4 -> g.t(obj as g?, value as Activity?)
            5 -> p9_2.a(obj as p9_2?, value as String?)
            // The argument order is reversed here: value is the Uri and comes first, and target is
            // the ImageView.
            6 -> ImageViewUtils.e(value as Uri?, obj as ImageView?)
            7 -> `ur_2$a`.b(obj as mr_2?, value as ir_2?)
            8 -> zk_2.m(
                obj as zk_2?,
                value as LevelPlayAdInfo?
            )
            9 -> EventListenerNotifications.h(
                obj as EventListenerNotifications?,
                value as Consumer<*>?
            )
            10 -> BiddingBaseManager.a(
                obj as BiddingBaseManager?,
                value as BiddingSignals?
            )
            11 -> `q_2$b`.f(
                obj as q_2?,
                value as m1_2?
            )
            12 -> d.b(
                obj as d?,
                value as WebView?
            )
            // Target is the string to store and argument the factory; both casts are non-null and
            // outside the try, so a wrong or missing value throws from run.
            13 -> (obj as String).let { storeString ->
                (value as ModifierFactory).let { factory ->
                    if (!CrashShieldHandler.isDisabled(ModifierFactory::class.java)) {
                        // When ModifierFactory is disabled in CrashShieldHandler, nothing below
                        // runs.
                        try {
                            // The string's UTF-8 bytes go to u_2.p with the name "MD5"; that
                            // result is both compared with the factory's key and passed to store.
                            val hashedString = storeString
                                    .toByteArray(charset = StandardCharsets.UTF_8)
                                    .let {
                                        u_2.p("MD5", it)
                                    }
                            val date: Date? = AccessToken.n
                            val tokenSource: AccessToken.b? = null
                            val token = tokenSource!!.b()
                            // Stores only when that result is null or differs from
                            // factory.hashedKey, so repeating the same string against an unchanged
                            // key writes nothing.
                            if (hashedString == null || hashedString != factory.hashedKey) {
                                val tag = ModifierFactory.TAG
                                // The params bundle the raw string, the token and the application
                                // id from FacebookSettings, while the computed value is passed
                                // alongside them.
                                factory.store(
                                        ModifierFactory.Params.create(
                                                storeString,
                                                token,
                                                FacebookSettings.getApplicationId()
                                        ),
                                        hashedString,
                                )
                            }
                        } catch (t: Throwable) {
                            // Any throwable in this branch is reported under ModifierFactory
                            // instead of leaving run.
                            CrashShieldHandler.handleThrowable(ModifierFactory::class.java, t)
                        }
                    }
                }
            }
            14 -> M6.a(
                obj as Map<*, *>?,
                value as String?
            )
            15 -> b2_2.a(
                obj as b2_2?,
                value as ViewGroup?
            )
            16 -> u0_2.a(
                obj as w0_2?,
                value as WeakReference<Activity>?
            )
            17 -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c_2.a(
                obj as
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c_2?,
                value as AdValue?
            )
            18 -> VideoRendererEventListener.EventDispatcher.d(
                obj as VideoRendererEventListener.EventDispatcher?,
                value as DecoderCounters?
            )
            // The OneArgFunction type arguments are erased, so only the raw function type is
            // checked by this cast.
            19 -> v8_2.a(obj as v8_2?,
                    value as OneArgFunction<String, Unit>?)
            20 -> (obj as Runnable).let { r ->
                try {
                    // An Exception is recorded on the worker's outer task through setException and
                    // then rethrown, so both the future and the executing thread see it; an Error
                    // is not caught and skips setException.
                    r.run()
                } catch (t: Exception) {
                    (value as ListenableFutureTask<*>.Worker).`this$0`.setException(t)
                    throw t
                }
            }
            else -> ViewabilityManager.a(obj as ViewabilityManager?, value as Application?)
        }
    }
}
