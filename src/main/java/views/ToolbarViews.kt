/*
 * Searches the toolbar's direct children only; nested views are never checked.
 */
package views

import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** Finds the views a [Toolbar] builds for itself, which it does not expose. */
object ToolbarViews {

    /** The text view that shows the toolbar's title, null while it has no title. */
    fun findTitleView(toolbar: Toolbar): TextView? {
        val title = toolbar.title ?: return null
        for (index in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(index)
            // Matches by text, so the first direct child TextView in child order showing the same
            // text is returned.
            if (child is TextView && TextUtils.equals(child.text, title)) return child
        }
        return null
    }
}
