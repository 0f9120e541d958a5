package playable

import java.util.logging.Logger
import lanvitec.module.LanviTecModule

/** The cross-promo module's logger, as the playable's JS bridge writes to it. */
internal val CROSS_PROMO_MODULE: Logger get() = LanviTecModule.logger
