/*
 * Wraps a view together with a numeric case id. addTo places the view on a BannerHost as a hidden
 * view only when the id is 1; any other id adds nothing.
 */
package app.consent

import ad.banner.state.BannerHost
import android.view.View

/**
 * The packed lambda a banner mediator hands the container to place its banner view: case 1 adds
 * the mediator's view hidden (the mediator shows it once its banner loads). [owner] is the
 * mediator that made it.
 */
internal class MediationLambda(
    private val id: Int,
    private val view: View,
    private val owner: Any,
) {
    fun addTo(host: BannerHost) {
        when (id) {
            1 -> host.addHiddenView(view)
        }
    }
}
