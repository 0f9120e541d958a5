package commons

/**
 * Carries a value that may be null through Rx streams, which take no nulls: a failed load is
 * wrapped as ValueWrapper(null).
 */
data class ValueWrapper<T>(val value: T)
