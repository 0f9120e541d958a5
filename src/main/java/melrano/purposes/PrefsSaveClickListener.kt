package melrano.purposes

import android.content.DialogInterface

/**
 * Resets the changed flag and closes the screen when something was changed.
 */
internal class PrefsSaveClickListener(private val dialogOwner: MelraNoFragment) : DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface?,
        which: Int,
    ) = dialogOwner.viewModel.run {
        // Does nothing when no change is pending, so the screen stays open.
        if (isChanged) {
            isChanged = false
            navigator.close()
        }
    }
}
