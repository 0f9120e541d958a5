/*
 * Callbacks for selected media URIs and for a photo taken to a URI.
 */
package app.ui.attachment

import android.net.Uri

interface MediaPickerCallback {
    fun onMediaSelected(uris: List<Uri>)
    fun onPhotoTaken(photoUri: Uri)
}
