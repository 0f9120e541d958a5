package screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import g00.r_2

class ScreenshotObserver(
    val flow: ScreenshotFlow,
    val collector: uy.d.a_2<Uri>,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // Null URIs, and URIs that fail the check against the media URI string, are dropped.
        if (uri != null && r_2.q(uri.toString(), flow.uriString, false)) {
            // Query parameters are stripped before the URI is emitted.
            val cleaned = uri.buildUpon().clearQuery().build()
            collector.b(cleaned)

        }
    }
}
