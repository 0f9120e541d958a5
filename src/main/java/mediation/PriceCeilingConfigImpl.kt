package mediation

import java.util.TreeMap

/**
 * TreeMap keeps ceilings sorted by price key.
 */
data class PriceCeilingConfigImpl(val isEnabled: Boolean, val priceCeiling: TreeMap<out Double?, out String?>)
