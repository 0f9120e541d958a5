/*
 * Receives WebView download requests and forwards only those whose MIME type is exactly
 * application/pdf to the fragment's openInExternalApp. Null URLs and other downloads are ignored.
 */
package browser

import android.webkit.DownloadListener

internal class PdfDownloadListener(private val fragment: BrowserFragment) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // PDF files are opened in an external app.

        if (url == null) {
            return
        }

        // The match is exact, so a type carrying extra parameters is not treated as PDF.
        val isPdfFile = mimetype == "application/pdf"
        if (isPdfFile) {
            fragment.openInExternalApp(url)
        }
    }
}
