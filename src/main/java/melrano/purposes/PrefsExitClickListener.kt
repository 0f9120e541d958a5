package melrano.purposes

import android.content.DialogInterface

/**
 * Exits the ad preferences screen when the dialog button is clicked.
 */
internal class PrefsExitClickListener(private val dialogOwner: MelraNoFragment) :
    DialogInterface.OnClickListener {

    /**
     * Delegates every button press to exit, whatever which is.
     */
    override fun onClick(
        dialogInterface: DialogInterface,
        which: Int,
    ) = dialogOwner.viewModel.exit()
}
