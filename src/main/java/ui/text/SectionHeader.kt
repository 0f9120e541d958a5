package ui.text

import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * Text from a string resource whose #1, #2, ... placeholders are replaced by the given parts,
 * parsed as HTML
 */
class SectionHeader(@StringRes val titleId: Int, vararg val parts: ButtonData) : SpannableSource {

    override fun toSpanned(resourceProvider: ResourceProvider): Spanned {
        var text = resourceProvider.getString(titleId)
        // Placeholders are numbered from 1, so parts[0] replaces #1 and parts[1] replaces #2.
        parts.forEachIndexed { index, item ->
            text = text.replace("#${index + 1}", item.toText(resourceProvider))
        }
        // HTML parsing collapses raw newlines, so they become explicit line breaks.
        text = text.replace("\n", "<br>")

        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }
}
