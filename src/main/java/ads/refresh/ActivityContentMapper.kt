/*
 * Function object that maps an activity to whatever activityContent returns for it, with one
 * shared instance in the companion.
 */
package ads.refresh

import android.app.Activity
import com.lorrafen.ads.activityContent

internal class ActivityContentMapper : (Activity) -> Any? {

    override fun invoke(activity: Activity) = activityContent(activity)

    companion object {

        val ACTIVITY_TO_CONTENT = ActivityContentMapper()
    }
}
