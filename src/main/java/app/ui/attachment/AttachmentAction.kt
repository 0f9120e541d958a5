/*
 * Callbacks for the attachment menu's three choices: camera, media, document.
 */
package app.ui.attachment

import android.net.Uri

interface AttachmentAction {
    fun onTakePhotoClicked(photoUri: Uri)
    fun onSelectMediaClicked()
    fun onSelectDocumentClicked()
}
