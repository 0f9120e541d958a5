package banner

import com.lorrafen.ads.AdNetwork

/**
 * Banner refresh strategy from config:
 * @property defaultTimeShowMillis default banner demonstration time before refresh.
 * @property precacheTimeLoadMillis banner precache load time.
 */
interface BannerRefreshRate {

    /**
     * A null network gets the default show time.
     */
    fun getTimeShowMillis(network: AdNetwork?): Long

    val precacheTimeLoadMillis: Long

    val defaultTimeShowMillis: Long

    /**
     * Read from config.
     */
    val switchBarrier: Int

}
