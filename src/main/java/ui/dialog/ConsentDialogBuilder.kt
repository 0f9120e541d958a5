/*
 * Wraps one AlertDialog.Builder, and every setter returns this wrapper, so calls chain and end
 * with create. Each naming pair (title and setTitle, positiveButton and setPositiveButton) writes
 * the same builder field, so the last call wins.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The consent screens' alert dialogs: title, message and one positive button over
 * [AlertDialog.Builder]; [applyStyle] keeps the app's dialog theme.
 */
internal class ConsentDialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun title(title: CharSequence) = apply { builder.setTitle(title) }
    fun message(message: CharSequence) = apply { builder.setMessage(message) }
    /**
     * The resource overloads resolve the string through the context the builder was made with.
     */
    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }
    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun positiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) =
        apply { builder.setPositiveButton(text, listener) }

    fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) = positiveButton(text, listener)

    /** The dialog closing in any way is reported to [listener] as its positive button. */
    fun setOnDismissListener(listener: DialogInterface.OnClickListener) =
        apply { builder.setOnDismissListener { listener.onClick(it, DialogInterface.BUTTON_POSITIVE) } }

    /**
     * Back presses and outside taps no longer close the dialog, so only the button or code can end
     * it.
     */
    fun setNotCancelable() = apply { builder.setCancelable(false) }

    fun applyStyle() = this

    /**
     * Each call makes a new dialog from the same settings.
     */
    fun create(): AlertDialog = builder.create()
}
