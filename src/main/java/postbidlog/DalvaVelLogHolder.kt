/*
 * A getter, not a stored field, so each read returns whatever EasyDalvaVelNetwork.easyDalvaVel
 * holds at that moment.
 */
package postbidlog

import app.garlevo.EasyDalvaVelNetwork
import logging.Logger

/** The post-bid ("DalvaVel") auction's logger, under the name the auction's trackers use. */
internal object DalvaVelLogHolder {
    val logger: Logger get() = EasyDalvaVelNetwork.easyDalvaVel
}
