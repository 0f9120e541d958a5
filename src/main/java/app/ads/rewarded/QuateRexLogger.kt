package app.ads.rewarded

import app.logging2.Logger2
import logging.AdLogger

/** The rewarded ads' logger: the ads logger named "QuateRex". */
internal object QuateRexLogger {
    val instance: Logger2 get() = AdLogger
}
