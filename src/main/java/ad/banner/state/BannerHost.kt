package ad.banner.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.consent.MediationLambda

/**
 * Implemented by BannerContainerImpl, which adds views to an inner layout. Views passed to
 * addHiddenView start invisible.
 */
internal interface BannerHost {

    /**
     * Current position of the container.
     */
    val position: BannerPosition

    /**
     * The context of container.
     */
    val context: Context

    /**
     * Add [MediationLambda] to container.
     */
    fun addBanner(banner: MediationLambda)

    /**
     * Remove [view] from container
     */
    fun removeView(view: ViewGroup)

    /**
     * Add hidden [view] to container.
     */
    fun addHiddenView(view: View)
}
