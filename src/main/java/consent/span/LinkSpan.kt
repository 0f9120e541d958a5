package consent.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.ColorUtils

/**
 * Class that extends ClickableSpan and passes the clicked link to the listener at onClick().
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
internal class LinkSpan(
    val url: String,
    private val clickListener: (String) -> Unit,
) : ClickableSpan() {

    var selected = false

    override fun onClick(widget: View) = clickListener.invoke(url)

    /**
     * Decoration for user active link.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.run {
            // Underline is always removed, so links differ from text only by color.
            isUnderlineText = false

            // Unselected links get the paint link color made fully opaque; selected links keep the
            // color as it is, alpha included.
            color = if (selected) linkColor
            else ColorUtils.setAlphaComponent(linkColor, 255)
        }
    }
}
