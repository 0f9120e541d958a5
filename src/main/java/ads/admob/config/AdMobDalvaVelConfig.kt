/*
 * Declares the AdMob config contract: ad unit ids sorted by ComparableDouble, plus a dynamic ad
 * unit id and its switch.
 */
package ads.admob.config

import com.lorrafen.ads.ComparableDouble
import dalvavel.DalvaVelConfigSpec
import java.util.SortedMap

internal interface AdMobDalvaVelConfig : DalvaVelConfigSpec {

    val isDynamicEnabled: Boolean

    val dynamicAdUnitId: String

    val adUnitIds: SortedMap<ComparableDouble, String>
}
