/*
 * Passes the activity held since construction, not the dialog or button index, to onNegativeClick,
 * which finishes that activity.
 */
package ratedialog

import android.app.Activity
import android.content.DialogInterface

/** The dialog's negative button, handed to the presenter. */
internal class NegativeClick(
    private val presenter: RateDialogPresenter,
    private val activity: Activity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = presenter.onNegativeClick(activity)
}
