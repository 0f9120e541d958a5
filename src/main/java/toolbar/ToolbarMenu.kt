/*
 * Applies SHOW_AS_ACTION_ALWAYS to each item in the menu at call time; items added later keep
 * their own setting.
 */
package toolbar

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach

/**
 * Shows the toolbar's menu items as actions in the bar instead of behind the overflow button.
 */
fun Toolbar.replaceOverflowMenuWithCustomUrlMenuItem() {
    menu.forEach { it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
}
