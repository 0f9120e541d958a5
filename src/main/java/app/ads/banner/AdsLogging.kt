package app.ads.banner

import app.logging2.Logger2

/**
 * Shared logger object; the display name and id are passed to Logger2 unchanged.
 */
internal object AdsLogging : Logger2(
    displayName = "EasyBanner",
    id = "com.lorrafen.ads.banner"
)
