/*
 * Wraps a single Activity reference in a plain holder object.
 */
package app.ui.attachment

import android.app.Activity

class ActivityHolder(
    val activity: Activity,
)
