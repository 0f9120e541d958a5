package dalvavel

import app.ironsource.IronSourceDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ironsource.ads.IronSourceAdapter
import provider.BasePostBidProvider
import java.util.SortedMap

/**
 * Base class for IronSource dalvavel network
 */
abstract class AbstractIronSourceProvider(val config: IronSourceAdapter) : BasePostBidProvider<String>() {

    override val adNetwork: AdNetwork = AdNetwork.IronSourceDalvaVel

    /**
     * Read on every access, so a changed post-bid config is picked up without rebuilding the
     * provider.
     */
    override val instanceIds: SortedMap<ComparableDouble, String>
        get() = getDalvaVelConfig().getInstanceIds()

    override val isEnabled: Boolean
        get() = getDalvaVelConfig().isEnabled()

    /**
     * Initialization follows the adapter's readiness, not the post-bid config.
     */
    override val isInitialized: Boolean
        get() = config.isReady()

    /**
     * Post-bid configuration of this network.
     */
    abstract override fun getDalvaVelConfig(): IronSourceDalvaVelConfigImpl
}
