/*
 * True once the activity is finishing or already destroyed.
 */
@file:JvmName("ActivityStateKt")

package app.storage2

import android.app.Activity

fun Activity.isDestroyedOrFinishing(): Boolean {
    return isDestroyed || isFinishing
}
