/*
 * Holds interstitial settings as a tree of immutable data classes. The top-level record nests
 * game-data, mediator, dalvavel, cross-promo and price-ceiling records. Each property is tagged
 * with a snake_case key that often differs from its Kotlin name, for example "cross_promo" for
 * lanviTecConfig. Every property is nullable with a null default, so a record built with no
 * arguments is valid and callers must supply their own fallbacks.
 */
package config

import zr.c_2

/**
 * Switch-like settings such as isEnabled, shouldShowWithoutConnection and interMlEnabled are typed
 * Int? rather than Boolean, so callers decide which numbers count as on.
 */
internal data class InterstitialConfigDto(
    @c_2(value = "enabled") val isEnabled: Int? = null,
    @c_2(value = "placements") val placements: Set<String>? = null,
    @c_2(value = "inter_delay") val interDelaySeconds: Long? = null,
    @c_2(value = "retry_strategy") val retryStrategy: List<Long>? = null,
    @c_2(value = "show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @c_2(value = "wait_dalvavel") val shouldWaitDalvaVel: Int? = null,
    @c_2(value = "game_data") val gameDataConfig: GameDataConfigDto? = null,
    @c_2(value = "action_delay") val userActionDelay: Int? = null,
    @c_2(value = "mediator") val mediatorConfig: MediatorConfigDto? = null,
    @c_2(value = "dalvavel") val dalvaVelConfig: FullScreenDalvaVelConfigDto? = null,
    @c_2(value = "cross_promo") val lanviTecConfig: InterstitialLanviTecConfigDto? = null,
    @c_2(value = "thread_count_limit") val threadCountLimit: Int? = null,
    @c_2(value = "price_ceiling") val priceCeiling: PriceCeilingDto? = null,
    @c_2(value = "inter_force_close") val interForceClose: Int? = null,
    @c_2(value = "inter_force_close_time") val interForceCloseTime: Int? = null,
    @c_2(value = "inter_ml_enabled") val interMlEnabled: Int? = null,
) {
    internal data class GameDataConfigDto(
        @c_2(value = "level_attempt") val levelAttempt: Int? = null,
        @c_2(value = "first_placements") val firstPlacements: Set<String>? = null
    )

    /**
     * This record reuses the key "enabled" from the outer record, but the two are separate fields,
     * one at each nesting level.
     */
    internal data class MediatorConfigDto(
        @c_2(value = "enabled") val isEnabled: Int? = null,
        @c_2(value = "network") val network: String? = null,
        @c_2(value = "tmax") val timeout: Long? = null,
        @c_2(value = "custom_floor") val customFloorConfig: CustomFloorConfigDto? = null,
        @c_2(value = "ad_destroy") val adDestroy: Int? = null,
    )
}
