/*
 * Ignores the dialog argument; every dismissal reaches presenter.onDismiss, which emits state 2.
 */
package ratedialog

import android.content.DialogInterface

/** The dialog closing, handed to the presenter. */
internal class DismissListener(private val presenter: RateDialogPresenter) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) = presenter.onDismiss()
}
