/*
 * Shows a bottom sheet with camera, media and document items; each item's click listener forwards
 * the choice to the given AttachmentAction and then dismisses this sheet.
 */
package app.ui.attachment

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.hidden.spots.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class AttachmentMenuDialog(
    activity: AppCompatActivity,
    inputPhotoTaken: Uri,
    titles: List<String>,
    action: AttachmentAction,
) : BottomSheetDialog(activity) {

    init {
        setContentView(R.layout.zui_view_attachment_menu)

        val attachmentPhoto =
            findViewById<TextView>(R.id.menu_item_camera)
        val attachmentMedia =
            findViewById<TextView>(R.id.menu_item_media)
        val attachmentDocument =
            findViewById<TextView>(R.id.menu_item_document)

        // Titles match items by position; missing entries keep the layout text, extras are
        // ignored, and a view absent from the layout is skipped.
        titles.getOrNull(0)?.let { attachmentPhoto?.text = it }
        titles.getOrNull(1)?.let { attachmentMedia?.text = it }
        titles.getOrNull(2)?.let { attachmentDocument?.text = it }

        // The photo URI is fixed at construction, so every camera tap passes the same URI.
        attachmentPhoto?.setOnClickListener(
            TakePhotoClickListener(
                action,
                inputPhotoTaken,
                this
            )
        )
        attachmentMedia?.setOnClickListener(SelectMediaClickListener(action, this))
        attachmentDocument?.setOnClickListener(
            SelectDocumentClickListener(
                action,
                this
            )
        )

        setCancelable(true)
    }
}
