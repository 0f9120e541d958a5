/*
 * A dialog button listener that dismisses the dialog when mode is 1 and otherwise leaves it open.
 */
package app.consent.actions

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * A consent dialog's button for [fragment]; mode 1 (the ad preferences' reject dialog) closes the
 * dialog, whose dismiss listener then acts.
 */
internal class DialogClickListener(
    private val fragment: Fragment,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The which argument is not read, so every button of the dialog acts the same way.
        if (mode == 1) dialog.dismiss()
    }
}
