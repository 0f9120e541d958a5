/*
 * AssetImage decodes the file once per asset string and either draws the bitmap or leaves an empty
 * box under the same modifier.
 */
package j

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** Draws the image assets of native ads from the files the ad's media are stored in. */
object ImageFunctions {
    /**
     * [asset] is the image's local file (a path or file: URI); one that can't be decoded (not
     * stored yet, or not an image) leaves the space empty.
     */
    @Composable
    fun AssetImage(asset: String, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
        // Keyed on asset, so decoding reruns only when the string changes; a failed decode is
        // remembered too, so a file written later shows only after asset changes or the composable
        // re-enters composition. Uri.parse takes the path part of a file: URI and returns a plain
        // path as it is.
        val bitmap = remember(asset) { Uri.parse(asset).path?.let(BitmapFactory::decodeFile)?.asImageBitmap() }
        if (bitmap != null) {
            Image(bitmap, contentDescription, modifier, contentScale = contentScale)
        } else {
            // The empty box still takes its size from modifier and carries the description for
            // accessibility.
            Box(modifier.semantics { contentDescription?.let { description -> this.contentDescription = description } })
        }
    }
}
