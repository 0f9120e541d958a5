package bannertiming

/**
 * The mediator load's timeout tracking, which a banner load cycle hands through to its mediator
 * loader (ads.banner.loadcycle.BannerMediatorLoader) with each load.
 */
interface BannerTimer
