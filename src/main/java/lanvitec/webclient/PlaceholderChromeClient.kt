/*
 * Supplies a 1×1 ARGB bitmap as WebView's default video poster.
 */
package lanvitec.webclient

import android.graphics.Bitmap
import android.webkit.WebChromeClient

internal class PlaceholderChromeClient: WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
