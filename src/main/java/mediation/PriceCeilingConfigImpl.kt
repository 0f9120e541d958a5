package mediation

import java.util.SortedMap

/**
 * The price ceiling per number of ads shown, kept sorted by that count.
 */
data class PriceCeilingConfigImpl(val isEnabled: Boolean, val priceCeiling: SortedMap<Int, Double>)
