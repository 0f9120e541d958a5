package abtest.eltaza

/**
 * The tests map is a LinkedHashMap, so tests keep the order in which the config lists them.
 */
data class AbEltaZaConfig(
    val timeoutSeconds: Long,
    val tests: LinkedHashMap<String, AbAutoTest>
)

/** The group an auto test assigns. */
typealias AbAutoTest = String
