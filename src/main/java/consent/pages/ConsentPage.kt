/*
 * Defines the consent pages as a closed set of subclasses. Each page carries a header with links,
 * optional text references, a button, a key and a required flag. The secondary constructor fills
 * in defaults for simple pages. TermsPage and ConsentAdsPage go through that constructor, while
 * TermsOptionsPage passes every value itself. Preset DEFAULT instances in the companions give
 * ready pages keyed "terms" and "terms_options".
 */
package consent.pages

import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import ui.text.ButtonData
import ui.text.SectionHeader

internal sealed class ConsentPage(
    val content: SectionHeader,
    val titleRes: Int?,
    val subtitleRes: Int?,
    val summaryRes: Int?,
    val buttonRes: Int?,
    val key: String,
    val required: Boolean
) {

    /**
     * Used by TermsPage and ConsentAdsPage: the subtitle is always null, the button is the agree
     * string and required is false, so pages built this way can never be required.
     */
    constructor(
        content: SectionHeader,
        titleRes: Int?,
        summaryRes: Int?,
        key: String
    ) : this(content, titleRes, null, summaryRes, R.string.consent_btn_agree, key, false)

    class TermsPage(
        content: SectionHeader,
        titleRes: Int?,
        summaryRes: Int?,
        key: String
    ) : ConsentPage(content, titleRes, summaryRes, key) {
        companion object {

            internal val DEFAULT =
                TermsPage(
                    SectionHeader(
                        2131951879,
                        ButtonData.Link(2131951880, LinkAction.UrlAction.open_terms_url.action),
                        ButtonData.Link(2131951881, LinkAction.UrlAction.open_privacy_url.action),
                        ButtonData.Link(2131951882, LinkAction.ScreenAction.open_option_screen.action)
                    ),
                    2131951886,
                    null,
                    "terms"
                )
        }
    }

    class TermsOptionsPage(
        content: SectionHeader,
        titleRes: Int?,
        subtitleRes: Int?,
        summaryRes: Int?,
        buttonRes: Int?,
        key: String,
        required: Boolean
    ) : ConsentPage(
        content,
        titleRes,
        subtitleRes,
        summaryRes,
        buttonRes,
        key,
        required
    ) {
        companion object {

            /**
             * Differs from TermsPage.DEFAULT: it has no title, uses the accept-terms text as its
             * subtitle, has no button and is required.
             */
            internal val DEFAULT = TermsOptionsPage(
                SectionHeader(
                    2131951884,
                    ButtonData.Link(2131951880, LinkAction.UrlAction.open_terms_url.action),
                    ButtonData.Link(2131951881, LinkAction.UrlAction.open_privacy_url.action),
                    ButtonData.Link(2131951883, LinkAction.UrlAction.open_privacy_url.action)
                ),
                null,
                R.string.consent_page_accept_terms,
                null,
                null,
                "terms_options",
                true
            )
        }
    }

    /**
     * As a data class, equality and copy depend only on params. With the default empty list, the
     * header's dynamic link evaluates to an empty string.
     */
    data class ConsentAdsPage(val params: List<String> = emptyList()) : ConsentPage(
        SectionHeader(
            2131951869,
            ButtonData.Link(2131951870, LinkAction.UrlAction.open_ads_privacy_url.action),
            // link target is resolved from the first page param when needed
            ButtonData.Dynamic { params.getOrElse(0) { "" } },
            ButtonData.Link(2131951871, LinkAction.ScreenAction.open_leg_int.action)
        ),
        R.string.consent_page_ads,
        R.string.consent_page_ads_summary,
        "ads"
    )
}
