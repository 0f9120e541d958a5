/*
 * Lets one object stand in for many single-method callback interfaces from libraries and from the
 * consent code. Each interface method casts target to the type that method needs. Some methods use
 * kind to choose between target types and others ignore it. If the target has the wrong type for
 * the method that gets called, the callback fails with ClassCastException when it fires.
 */
package applies

import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.applovin.impl.tl_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.mobilefuse.sdk.AdController
import com.mobilefuse.sdk.AdLifecycleEvent
import com.mobilefuse.sdk.AdLifecycleEventListener
import com.mobilefuse.sdk.ExtendedAdType
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.b0_2
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

// Shared callback adapter: every interface method forwards to the wrapped target, [kind] selects what the target is.
class ForwardingAdapter(
    @JvmField
    val target: Any?,
    @JvmField
    val kind: Int,
) : ly.f<Any?, Any?>,
    FragmentResultListener,
    Function<Any?, Any?>,
    AdLifecycleEventListener,
    Executable<Any?>,
    LazyValue<Any?>,
    ListenerSet.Event<Player.Listener>,
    AppLovinSdk.SdkInitializationListener,
    ly.g<Any?> {
    /**
     * Kind 0 routes through ConsentLambda, while kind 4 and every kind not listed call the target
     * as a one-argument function.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        0 -> (target as ConsentLambda).invoke(o)
        2 -> com.applovin.impl.sdk.ad.b.D(target as com.applovin.impl.sdk.ad.b, o as tl_2)
        4 -> (target as (Any?) -> Any?).invoke(o)
        else -> (target as (Any?) -> Any?).invoke(o)
    }

    /**
     * Kind 5 sets total memory on a Device builder from a Long, and every other kind sets the
     * store category on an App builder from a String.
     */
    override fun execute(o: Any?) {
        when (kind) {
            5 -> (target as Device.Builder).setTotalmem(o as Long)
            else -> (target as App.Builder).setStorecat(o as String)
        }
    }

    /**
     * Ignores kind and always asks the WaterfallLoader target for its value.
     */
    override fun get(): Any? = WaterfallLoader.f(target as WaterfallLoader)

    override fun invoke(listener: Player.Listener?) {
        when (kind) {
            8 -> SimpleBasePlayer.e(target as SimpleBasePlayer.State, listener)
            else -> b0_2.A(target as b0_2, listener)
        }
    }

    override fun onAdLifecycleEvent(event: AdLifecycleEvent?, type: ExtendedAdType?, map: Map<out Any?, Any?>?) = (target as AdController).onAdLifecycleEvent(event, type, map)

    override fun onFragmentResult(requestKey: String, result: Bundle) = FragmentKt.a(target as (String, Bundle) -> Unit, requestKey, result)

    /**
     * The configuration is dropped, and the target runs as a function with no arguments.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        (target as () -> Any?).invoke()
    }

    /**
     * The result is cast to Boolean, so a callback that returns anything else throws.
     */
    override fun test(o: Any?): Boolean = when (kind) {
        11 -> (target as (Any?) -> Any?).invoke(o) as Boolean
        12 -> (target as ConsentLambda).invoke(o) as Boolean
        else -> (target as (Any?) -> Any?).invoke(o) as Boolean
    }
}
