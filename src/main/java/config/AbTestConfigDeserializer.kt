/*
 * Turns a ConfigDto's abGroups into a map of tests keyed by name, converting each entry field by
 * field.
 */
package config

import config3.ConfigParser

/**
 * Reads the A/B tests of a config: each named test with its group and the events it sends; a test
 * without a name or group is skipped, and so is an event without a name.
 */
internal class AbTestConfigDeserializer : ConfigParser<AbTestConfigDeserializer.AbTestConfig> {

    data class AbTest(val group: String, val events: List<AbTestEvent>)

    data class AbTestConfig(val tests: Map<String, AbTest>)

    override fun parse(configDto: ConfigDto?): AbTestConfig {
        /**
         * LinkedHashMap keeps the config's order; a repeated name replaces the earlier test but
         * keeps its first position.
         */
        val tests = LinkedHashMap<String, AbTest>()
        /**
         * A null configDto or absent abGroups yields an empty map.
         */
        configDto?.abGroups.orEmpty().forEach { dto ->
            val name = dto.name ?: return@forEach
            val group = dto.group ?: return@forEach
            val events = dto.events.orEmpty().mapNotNull { event ->
                event.name?.let { AbTestEvent(it, event.service, event.params.orEmpty()) }
            }
            tests[name] = AbTest(group, events)
        }
        return AbTestConfig(tests)
    }
}
