package com.moloco.sdk.publisher.privacy

/** Stand-in for Moloco's privacy settings holder: records the last settings it is given. */
object MolocoPrivacy {
    class PrivacySettings(
        val isUserConsent: Boolean? = null,
        val isAgeRestrictedUser: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )

    @Volatile
    var privacySettings: PrivacySettings = PrivacySettings()
        private set

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }
}
