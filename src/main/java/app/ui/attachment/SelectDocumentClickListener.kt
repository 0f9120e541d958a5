/*
 * On click, reports the document choice to the action first, then dismisses the attachment menu.
 */
package app.ui.attachment

import android.view.View

class SelectDocumentClickListener(
    private val action: AttachmentAction,
    private val dialog: AttachmentMenuDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        action.onSelectDocumentClicked()
        dialog.dismiss()
    }
}
