/*
 * Handles the messaging screen's attachment menu. The document and media choices launch pickers
 * held by the activity's observer. Taking a photo stores the target uri on the activity, then
 * either captures at once or asks for camera permission first. Each picker must be set up before
 * its click, or the click throws.
 */
package app.messaging

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.attachment.AttachmentAction
import zendesk.classic.messaging.MessagingActivity

class AttachmentListener(val activity: MessagingActivity) : AttachmentAction {

    override fun onSelectDocumentClicked() {
        // A null picker means it was never set up. The throw uses the same message form as
        // Kotlin's lateinit error.
        val documentPicker = activity.observer.documentPicker
            ?: throw UninitializedPropertyAccessException("lateinit property documentPicker has not been initialized")

        // Limits the picker to the mime types the activity declares.
        documentPicker.launch(
            MessagingActivity.DOCUMENT_MIME_TYPES
        )
    }

    override fun onSelectMediaClicked() {
        val galleryPicker = activity.observer.galleryPicker
            ?: throw UninitializedPropertyAccessException("lateinit property galleryPicker has not been initialized")
        // A default request lets the user pick both images and videos.
        galleryPicker.launch(PickVisualMediaRequest())
    }

    override fun onTakePhotoClicked(photoUri: Uri) {
        // Stored before the permission check, on both branches, so the activity holds the target
        // uri even when the capture must wait for permission.
        activity.photoUri = photoUri
        val isGranted =
            ContextCompat.checkSelfPermission(
                activity.attachmentOptions.context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        if (isGranted) {
            activity.observer.takePhoto(photoUri)
        } else {
            // The permission result returns to the activity under code 1001, and no photo is taken
            // on this path.
            ActivityCompat.requestPermissions(
                activity.attachmentOptions.context,
                arrayOf(Manifest.permission.CAMERA),
                // camera permission request code
                1001
            )
        }
    }
}
