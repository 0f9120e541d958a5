package bannertiming

/**
 * What a banner load cycle hands through to its mediator loader
 * (ads.banner.loadcycle.BannerMediatorLoader) with each load: the banner size controller
 * (banner.size.BannerSizeController), which the cycle's factory passes in this place.
 */
interface BannerTimer
