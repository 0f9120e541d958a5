/*
 * Reports whether a theme attribute resolves, following references, to a nonzero value.
 */
package app.storage2

import android.app.Activity
import android.util.TypedValue

fun Activity.hasThemeAttribute(attr: Int): Boolean {
    val value = TypedValue()
    return this.theme.resolveAttribute(attr, value, true) && value.data != 0
}
