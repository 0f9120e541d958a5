/*
 * Ranks successful bids against each other.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import com.lorrafen.ads.ComparableDouble
import brivitra.DalvaVelRequestResult

/**
 * Priority decides first, so priority 2 beats 1 at any price. On equal priority the higher price
 * wins, and on equal price the earlier-created ad wins.
 */
internal infix fun <AdT : AdsInstance> DalvaVelRequestResult.Success<AdT>.isBetterBid(
    other: DalvaVelRequestResult.Success<AdT>?,
): Boolean = other == null || priority > other.priority || (priority == other.priority && price > other.price) || (priority == other.priority && ComparableDouble.isEqual(price, other.price) && ad.ad.createdAt < other.ad.ad.createdAt)
