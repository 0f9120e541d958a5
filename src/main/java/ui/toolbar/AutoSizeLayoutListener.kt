/*
 * Works as a one-shot layout listener: after the first layout change, it turns off horizontal
 * scrolling on the toolbar's title view and switches the title to uniform auto-sized text.
 */
package ui.toolbar

import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.appcompat.widget.Toolbar
import views.ToolbarViews

class AutoSizeLayoutListener(private val toolbar: Toolbar) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the change runs once, even though later layouts keep firing.
        v.removeOnLayoutChangeListener(this)

        // Does nothing when no title view is found.
        ToolbarViews.findTitleView(toolbar)?.apply {
            setHorizontallyScrolling(false)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                this,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        }
    }

}
