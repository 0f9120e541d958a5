package com.moloco.sdk

/**
 * Stand-in for the Moloco SDK's init protocol messages: the serving region the init answer names.
 * The order of the constants is the one `services/init/InitStatusMapping` indexes (US 1, ASIA_1 2,
 * EU 3, ASIA_2 6); 4 and 5 are regions no vendored code names.
 */
object InitMessages {
    enum class Region { UNKNOWN, US, ASIA_1, EU, REGION_4, REGION_5, ASIA_2 }
}
