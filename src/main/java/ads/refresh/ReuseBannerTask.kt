/*
 * Task that attaches the banner to an activity. It reuses the controller's existing banner view
 * when reuse is enabled in remote config and the display setup is unchanged; otherwise it destroys
 * that view and creates a new one. Order matters: the activity reference is stored first, and the
 * reuse check may clear the view. The view is then either shown or created, and finally a view job
 * is launched for the activity.
 */
package ads.refresh

import ad.banner.state.BannerContainerSnapshot
import banner.BannerPosition
import android.app.Activity
import android.widget.FrameLayout
import logging.BannerLog
import tasks.ExecutableTask
import java.lang.ref.WeakReference

internal class ReuseBannerTask(
    private val bannerId: Int,
    private val activity: Activity,
    private val container: FrameLayout?,
    private val placement: String,
    private val request: BannerPosition,
    private val controller: BannerController
) : ExecutableTask {

    override fun run() {
        // Keep a weak reference to the current activity
        val activityRef = WeakReference(activity)
        controller.activityRef = activityRef

        // Reuse or reset banner view
        val bannerView = controller.bannerView
        if (bannerView != null) {
            if (!controller.remoteConfig.bannerReuseEnabled) {
                BannerLog.config { "Reuse denied: disabled in config" }
                controller.destroyBannerView()
            } else {
                // A null container falls back to the activity's content frame, so the snapshot
                // hashes the view the banner would be placed in.
                val contentView =
                    container ?: activity.findViewById<FrameLayout>(android.R.id.content)
                val height = controller.bannerHeight
                val bannerStateSnapshot = BannerContainerSnapshot(
                    activityHash = activity.hashCode(),
                    containerHash = contentView.hashCode(),
                    height = height,
                    bannerId = bannerId,
                    bannerPosition = request
                )
                // Reuse needs a snapshot equal to the view's own: same activity and container hash
                // codes, height, banner id and position. Any difference, e.g. a new activity
                // instance, forces the view to be recreated.
                if (bannerStateSnapshot == controller.bannerView?.createSnapshot()) {
                    BannerLog.config { "Reuse allowed: all conditions are met" }
                } else {
                    BannerLog.config { "Reuse denied: show rules changed" }
                    controller.destroyBannerView()
                }
            }
        }
        // Checked again because either branch above may have destroyed the view.
        if (controller.bannerView != null) {
            controller.showBanner(placement)
        } else {
            BannerController.createBannerView(
                bannerId,
                activity,
                container,
                placement,
                request,
                controller
            )
        }
        controller.launchViewJob(activity)
    }
}
