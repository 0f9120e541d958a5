/*
 * A single query; null means the controller reports no ad on screen.
 */
package controller

import ads.model.AdInfoBase

/** What a full-screen controller tells about the ad on screen (the analytics read it). */
interface AdControllerInfoProvider {
    fun getShowingAdInfo(): AdInfoBase?
}
