/*
 * Adds per-mediator extra key-value params on top of the k6 mediator contract.
 */
package ads.mediation.config

internal interface MediatorConfig : k6.MediatorConfig {

    val extraParams: Map<String, String>
}
