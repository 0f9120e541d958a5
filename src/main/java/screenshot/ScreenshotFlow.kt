package screenshot

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import gy.o_2

class ScreenshotFlow(val resolver: ContentResolver) : o_2<Uri> {

    val uriString = MEDIA_URI.toString()
    /**
     * Callbacks are delivered on this dedicated looper thread, which starts when the flow is
     * constructed.
     */
    val handler = HandlerThread(HANDLER_THREAD_NAME)
        .apply { start() }
        .looper
        .let(::Handler)

    override fun b(collector: uy.d.a_2<Uri>) {
        val observer = ScreenshotObserver(this, collector, handler)
        // true also notifies for changes under descendant URIs of the media collection.
        resolver.registerContentObserver(MEDIA_URI, true, observer)
        // The collector receives a handle that unregisters this observer.
        my.c_2.d(collector, my.a_2(ObserverUnregisterHandle(this, observer)))
    }


    companion object {
        private val MEDIA_URI: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        private const val HANDLER_THREAD_NAME = "AdScreenshotObserver"
    }
}
