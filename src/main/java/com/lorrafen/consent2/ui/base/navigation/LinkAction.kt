/*
 * Maps action strings from link clicks to fixed actions, where each action's name is its object's
 * simple class name. UrlAction entries also carry a title resource and a target url, while
 * ScreenAction entries carry nothing. fromAction strips the scheme, matches the rest against a
 * fixed list and logs any name it cannot match.
 */
package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.hidden.spots.R
import app.consent3.ConsentLogger
import java.util.logging.Level

/**
 * Describes a list of available actions which can be triggered on a link click
 */
sealed class LinkAction {
    // actions that open a url
    sealed class UrlAction(
        @StringRes val titleResId: Int,
        val url: String
    ) : LinkAction() {
        object open_terms_url : UrlAction(
            R.string.eb_consent_terms,
            "https://vendor.example/terms.no-nav"
        )

        object open_privacy_url : UrlAction(
            R.string.eb_consent_info_advertising_privacy,
            "https://vendor.example/privacy.no-nav"
        )

        object open_ads_privacy_url : UrlAction(
            R.string.eb_consent_info_advertising_privacy,
            "https://vendor.example/privacy.no-nav#appendix_a"
        )

        object open_opt_out_privacy_url : UrlAction(
            R.string.eb_consent_info_advertising_privacy,
            "https://vendor.example/privacy.no-nav#targeted_ad"
        )

        object open_tcf_url : UrlAction(
            R.string.eb_consent_tcf,
            "https://iabeurope.eu/tcf-2-0/"
        )

        object open_agap_policy : UrlAction(
            R.string.eb_consent_info_advertising_privacy,
            "https://policies.google.com/technologies/cookies?hl=en-US"
        )
    }

    sealed class ScreenAction : LinkAction() {
        object open_leg_int : ScreenAction()
        object open_option_screen : ScreenAction()
    }

    /**
     * The name is taken from the runtime class name, so renaming any of these objects changes the
     * string a link must carry to reach it.
     */
    val action: String
        get() = javaClass.simpleName

    companion object {

        private const val actionScheme = "action://"

        fun fromAction(action: String?): LinkAction? {
            val actionName = action?.replace(actionScheme, "")
            // Every action that a link may name is listed here.
            val linkAction = listOf(
                UrlAction.open_terms_url,
                UrlAction.open_privacy_url,
                UrlAction.open_ads_privacy_url,
                UrlAction.open_opt_out_privacy_url,
                UrlAction.open_tcf_url,
                UrlAction.open_agap_policy,
                ScreenAction.open_leg_int,
                ScreenAction.open_option_screen
            ).firstOrNull { it.action == actionName }

            // Unmatched names, null included, are logged at CONFIG level only when the consent
            // logger is enabled, and null is still returned.
            if (linkAction == null) {
                val log = ConsentLogger.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.CONFIG,
                        "[LinkAction] action=$action should be implemented"
                    )
                }
            }
            return linkAction
        }
    }
}
