package lanvitec.cache.utils

import java.io.File
import okhttp3.ResponseBody

internal object SaveResponseBlock {

    // Copies the response body into the file and returns the number of bytes written.
    operator fun invoke(body: ResponseBody, destFile: File): Long {
        // Both streams are closed by use even when copying fails.
        body.byteStream().use { input ->
            return destFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }
}
