package lanvitec.utils

import adid.IdentificationHub

/**
 * Holds [IdentificationHub] instance used to request Google Advertising ID.
 */
internal class ActivityHolder(val session: IdentificationHub)
