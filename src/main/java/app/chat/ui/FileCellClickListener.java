/*
 * Click listener that CellStyler attaches to attachment cells, holding in a public final field the
 * attachment item the cell was bound with.
 */
package app.chat.ui;

import android.view.View;

public final class FileCellClickListener implements View.OnClickListener {

    public final AttachmentMessageItem file;

    public FileCellClickListener(AttachmentMessageItem file) {
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
