package consent.span

import android.text.SpannableStringBuilder
import android.text.style.URLSpan

/**
 * Class that replaces all URL spans of the text with LinkSpans bound to the click listener.
 */
internal class LinkSpanBuilder(
    text: CharSequence,
    onLinkClick: (String) -> Unit,
) : SpannableStringBuilder(text) {

    /**
     * One listener is shared by every replaced link and gets the link's url on click.
     */
    private val clickListener: (String) -> Unit = onLinkClick

    init {
        // retrieves all the URLs placed in the text
        val urlSpans: Array<out URLSpan> = getSpans(0, length, URLSpan::class.java)

        // Each new span copies the old start, end and flags, so the range and its behavior on text
        // edits stay the same.
        urlSpans.forEach { urlSpan ->
            val url = urlSpan.url

            // convert URLSpan objects to LinkSpan objects
            setSpan(
                /* what = */ LinkSpan(url, clickListener),
                /* start = */ getSpanStart(urlSpan),
                /* end = */ getSpanEnd(urlSpan),
                /* flags = */ getSpanFlags(urlSpan),
            )

            // removes old URLSpan-objects
            removeSpan(urlSpan)
        }
    }
}
