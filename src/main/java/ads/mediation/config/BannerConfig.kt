/*
 * Merges mediator settings and the banner provider contract into one type.
 */
package ads.mediation.config

import k6.BannerConfigProvider

internal interface BannerConfig : MediatorConfig, BannerConfigProvider
