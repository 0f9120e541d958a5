/*
 * Turns an optional ConfigDto into a BatteryConfigProvider, mapping the dto when it has a
 * stability section and falling back to a default-built config otherwise.
 */
package app.battery2

import battery.BatteryConsumptionConfigImpl
import battery.BatteryConsumptionConfigMapper
import config.ConfigDto
import config3.ConfigParser

internal class BatteryConfigParser : ConfigParser<BatteryConfigProvider> {
    override fun parse(dto: ConfigDto?): BatteryConfigProvider {
        val builder = BatteryConfigImpl.Builder()
        if (dto == null || dto.stability == null) {
            // nothing to parse, the default config is used below
        } else {
            builder.config = BatteryConsumptionConfigMapper.parseConfig(dto)
        }

        // The elvis covers both the skipped branch and a null from the mapper, so the returned
        // provider always holds a config.
        return BatteryConfigImpl(
            consumptionConfig = builder.config ?: BatteryConsumptionConfigImpl.Builder().build()
        )
    }
}
