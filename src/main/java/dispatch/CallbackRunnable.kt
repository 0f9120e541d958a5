/*
 * Wraps one deferred callback as a Runnable: opcode picks the call made in run, and target and
 * argument are cast to the types that call expects. Opcodes 0 to 9 each forward the pair to one
 * static helper. Any other opcode treats target as an application id and argument as an app event,
 * and hands that single event to AppEventProcessor as custom app events. That fallback sits under
 * two CrashShieldHandler guards, one for CodelessManager and one for AppEventProcessor, so a
 * throwable is reported under whichever scope caught it instead of leaving run.
 */
package dispatch

import com.applovin.impl.sdk.m_2
import com.facebook.appevents.d
import com.google.android.gms.ads.LoadAdError
import com.inmobi.media.j7_2
import com.inmobi.media.o0_2
import com.inmobi.media.w0_2
import com.ironsource.b7_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.zk_2
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import events.AppEventProcessor
import events.CodelessManager
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import java.io.IOException
import safety.CrashShieldHandler

class CallbackRunnable(
        @JvmField val opcode: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        val value = argument
        val obj = target
        // Nullable casts let a null target or argument reach the helper, while a value of the
        // wrong type throws ClassCastException before the helper is called.
        when (opcode) {
            0 -> LevelPlayNativeAd.e(
                obj as LevelPlayNativeAd?,
                value as IronSourceError?
            )
            1 -> m_2.a(obj as m_2?, value as Long?)
            2 -> b7_2.b(obj as b7_2?, value as BannerAdView?)
            3 -> zk_2.i(
                obj as zk_2?,
                value as LevelPlayAdInfo?
            )
            4 -> BiddingBaseManager.b(obj as BiddingBaseManager?, value as String?)
            5 -> o0_2.a(obj as j7_2?, value as w0_2?)
            6 -> AdQualityViolationReporter.a(
                obj as AdQualityViolationReporter?,
                value as String?
            )
            7 -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b.b(
                obj as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b?,
                value as LoadAdError?
            )
            8 -> DefaultDrmSessionManager.d.c(obj as DefaultDrmSessionManager.d?, value as Format?)
            9 -> DownloadHelper.b(obj as DownloadHelper?, value as IOException?)
            else -> (obj as String).let { applicationId ->
                (value as d).let { appEvent ->
                    if (!CrashShieldHandler.isDisabled(CodelessManager::class.java)) {
                        // The String and d casts above are non-null and sit outside any try, so a
                        // wrong or missing value throws out of run; when CodelessManager is
                        // disabled, the branch does nothing.
                        try {
                            val processor = AppEventProcessor.INSTANCE
                            val events = listOf(appEvent)
                            // This guard is checked separately, so disabling AppEventProcessor
                            // skips processing while the outer CodelessManager guard stays in
                            // force.
                            if (!CrashShieldHandler.isDisabled(AppEventProcessor::class.java)) {
                                try {
                                    AppEventProcessor.INSTANCE.process(
                                        AppEventProcessor.EventType.CUSTOM_APP_EVENTS,
                                        applicationId,
                                        events
                                    )
                                } catch (t: Throwable) {
                                    // Failures inside process are reported here under
                                    // AppEventProcessor; the outer catch only sees throwables from
                                    // the steps before this guard.
                                    CrashShieldHandler.handleThrowable(AppEventProcessor::class.java, t)
                                }
                            }
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(CodelessManager::class.java, t)
                        }
                    }
                }
            }
        }
    }
}
