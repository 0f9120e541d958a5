/*
 * Holds each attribution value as a StateFlow, so a config request can read its current value,
 * which is null while unknown.
 */
package xc

import kotlinx.coroutines.flow.StateFlow

/** The attribution values ("by" source, campaign, cost; first and latest) a config request sends. */
interface ConfigRepository {
    val by: StateFlow<String?>
    val byCa: StateFlow<String?>
    val byC: StateFlow<Double?>
    val byN: StateFlow<String?>
    val byCaN: StateFlow<String?>
    val byCN: StateFlow<Double?>
}
