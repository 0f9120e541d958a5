/*
 * Adapts an ad action lambda into a click listener that ignores the clicked view.
 */
package ads.tracking2

import android.view.View
import ads.interstitial.load.AdActionLambda

internal class ClickInvoker(private val action: AdActionLambda) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
