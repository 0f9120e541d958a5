/*
 * Accepts a campaign only when its target package cannot be found, so a successful package lookup
 * means installed and rejected.
 */
package campaign.filter

import android.content.Context
import android.content.pm.PackageManager
import campaign.CampaignInfo
import app.storage2.getPackageInfo2

internal class AppNotInstalledFilter(private val context: Context) : CampaignFilter {

    override fun accept(campaign: CampaignInfo): Boolean {
        val packageName = campaign.appPackageName

        return try {
            context.getPackageInfo2(PackageManager.GET_ACTIVITIES, packageName)
            false
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }
    }
}
