/*
 * Collects the flow built from the current configFlow value into DefaultConfigCollector,
 * suspending until that flow completes.
 */
package config3

internal class EnsureDefaultConfig(
    private val config: Config,
) {

    suspend operator fun invoke() {
        l00.e0_2(config.settings.configFlow.value)
            .collect(DefaultConfigCollector(config))
    }
}
