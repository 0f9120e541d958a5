package ads.settings

import analytics.events.EventListener2

/**
 * The ads module's settings as they stamp the SDK's ad session events (ad_app_opened,
 * ad_app_closed); the ads module gives its own.
 */
fun interface AdSettings : EventListener2
