package campaign

/**
 * Campaign shown on a schedule; start and interval are in the same app-session time units as the
 * display times.
 */
interface MainCampaignInfo : CampaignInfo {
    /**
     * Start campaign, from start of the app.
     */
    val start: Int

    /**
     * Interval for auto campaign showing.
     */
    val interval: Int

    /**
     * Count of campaign views.
     */
    val count: Int

    /**
     * Calculates next campaign display point based on given time and [lastDisplayTime]
     * Note, all values should be app start related.
     * @param currentTime - current time in AppSession related
     * @param lastDisplayTime - last display time in AppSession related
     * @param force - force creation of next display point, even if last display is out of the current time frame
     */
    fun nextDisplayPoint(currentTime: Int, lastDisplayTime: Int, force: Boolean): Int

}
