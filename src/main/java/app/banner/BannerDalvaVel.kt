/*
 * Banner bidding adapter contract that adds attaching and clearing a banner container listener.
 */
package app.banner

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import brivitra.DalvaVelAdapter

internal interface BannerDalvaVel: DalvaVelAdapter<BannerDalvaVelParams, BannerContainer> {

    fun setListener(listener: BannerContainerImpl)

    fun unregister()
}
