package ui.toolbar

import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.appcompat.widget.Toolbar
import views.ToolbarViews

object ToolbarTextUtils {

    fun Toolbar.enableAutoSizeTitle() {
        // Applied at once only after a finished layout with no new layout pending. Otherwise it is
        // deferred to the next layout change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            ToolbarViews.findTitleView(this)?.apply {
                setHorizontallyScrolling(false)
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    this,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
            }
        } else {
            // The title view can only be resized once the toolbar has been laid out
            addOnLayoutChangeListener(AutoSizeLayoutListener(this))
        }
    }

}
