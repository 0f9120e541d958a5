/*
 * Detaches a view from its ViewGroup parent; otherwise it does nothing.
 */
package app.storage2

import android.view.View
import android.view.ViewGroup

fun View.detachView(immediate: Boolean) {
    (parent as? ViewGroup)?.run {
        if (immediate) this.removeView(this@detachView)
        else this.removeViewInLayout(this@detachView)
    }
}
