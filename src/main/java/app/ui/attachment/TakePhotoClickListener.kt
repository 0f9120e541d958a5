/*
 * On click, hands the action the photo URI given at construction, then dismisses the attachment
 * menu.
 */
package app.ui.attachment

import android.net.Uri
import android.view.View

class TakePhotoClickListener(
    private val action: AttachmentAction,
    private val photoUri: Uri,
    private val dialog: AttachmentMenuDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        action.onTakePhotoClicked(photoUri)
        dialog.dismiss()
    }
}
