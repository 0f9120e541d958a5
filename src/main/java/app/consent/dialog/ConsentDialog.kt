package app.consent.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ui.dialog.ConsentDialogBuilder

/** Builds a consent alert dialog on this context, set up by [block]. */
internal fun Context.dialog(block: ConsentDialogBuilder.() -> Unit): AlertDialog =
    ConsentDialogBuilder(this).apply(block).create()
