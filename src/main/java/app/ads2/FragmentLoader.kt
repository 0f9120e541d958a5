/*
 * Builds the list of ad network fragments the first time fragments is read. It keeps only the
 * class names present at runtime and instantiates each one by reflection. BaseAdNetworkFragment
 * subclasses get the Context; other classes get their no-arg constructor.
 */
package app.ads2

import android.content.Context
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment
import quaterex.AdLogger

class FragmentLoader(context: Context) {

    /**
     * The resulting list keeps this order, minus classes that are absent or fail to construct.
     */
    private val fragmentClassNames = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.InneractiveFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment",
        "com.lorrafen.ads.fragmentation.MobileFuseFragment",
    )

    /**
     * Lazy, so class lookup and construction happen once, on first access; the Context is held
     * until then.
     */
    val fragments by lazy {
        fragmentClassNames
            .filter { className ->
                val isFound = runCatching<Class<*>> { Class.forName(className) }.isSuccess
                AdLogger.instance.config { "[Fragmentation] $className: isFound=$isFound" }
                isFound
            }
            .mapNotNull { className ->
                val hasConstructors = runCatching { Class.forName(className).asSubclass(BaseAdNetworkFragment::class.java) }.isFailure

                // BaseAdNetworkFragment subclasses are created with a Context
                if (!hasConstructors) {
                    runCatching {
                        val clazz: Class<*> = Class.forName(className)
                        val kClass = clazz.asSubclass(BaseAdNetworkFragment::class.java).getDeclaredConstructor(Context::class.java).apply {
                            // Lets non-public constructors be invoked.
                            isAccessible = true
                        }
                        // Any exception, including a missing constructor, becomes null through
                        // getOrNull, and mapNotNull drops it.
                        kClass.newInstance(context)
                    }
                        .getOrNull() as AdNetworkFragment?
                } else { // other AdNetworkFragment implementations use their no-arg constructor
                    runCatching {
                        val clazz: Class<*> = Class.forName(className)
                        // Throws for classes that do not implement AdNetworkFragment; runCatching
                        // turns that into null, so such classes are skipped.
                        val kClass = clazz.asSubclass(AdNetworkFragment::class.java).getDeclaredConstructor().apply {
                            isAccessible = true
                        }
                        kClass.newInstance()
                    }
                        .getOrNull()
                }
            }
    }
}
