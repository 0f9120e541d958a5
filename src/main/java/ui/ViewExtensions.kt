/*
 * Internal View extension that takes a name; its body does no work.
 */
package ui

import android.view.View

internal fun View.checkViewName(name: String) {
}
