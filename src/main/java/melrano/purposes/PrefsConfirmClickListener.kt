package melrano.purposes

import android.content.DialogInterface

/**
 * Resets the changed flag and closes the screen when something was changed.
 */
internal class PrefsConfirmClickListener(
    private val dialogOwner: MelraNoFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface?,
        which: Int,
    ) = dialogOwner.viewModel.run {
        // Clearing the flag before closing keeps a repeated close from seeing the changes as still
        // pending.
        if (isChanged) {
            isChanged = false
            navigator.close()
        }
    }
}
