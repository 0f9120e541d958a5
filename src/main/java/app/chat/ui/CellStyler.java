/*
 * Styles a message cell's file layout by picking its background from the item type and attaching a
 * click listener only for attachment items. The two static methods share no state and can be
 * called in either order.
 */
package app.chat.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import messagingutil.ThemeColors;

import com.lorrafen.hidden.spots.R;

import logging.ErrorReporter;

public final class CellStyler {

    public static void bindBackground(MessageItem item, View fileLayout) {

        if (item instanceof AttachmentMessageItem) {
            // Attachment cells use the file-cell drawable as it is, with no tint.
            fileLayout.setBackgroundResource(R.drawable.zui_background_cell_file);
        } else {
            final Drawable background = ContextCompat.getDrawable(fileLayout.getContext(), R.drawable.zui_background_end_user_cell);
            if (background != null) {
                // Resolves the theme's colorPrimary, falling back to zui_color_primary; SRC_ATOP
                // paints that color over the drawable's own pixels and keeps its shape.
                final int color = ThemeColors.resolveColor(R.attr.colorPrimary, fileLayout.getContext(), R.color.zui_color_primary);
                final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                background.setColorFilter(colorFilter);
                fileLayout.setBackground(background);
            } else {
                // When the drawable is missing, the error is reported and the layout keeps
                // whatever background it already had.
                ErrorReporter.report("Failed to set background, resource R.drawable.zui_background_end_user_cell could not be found");
            }
        }
    }

    public static void bindClickListener(LinearLayout fileLayout,
                                         MessageItem item) {
        // Text items get no listener here, and items of any other type are left untouched.
        if (item instanceof TextMessageItem) {

        } else if (item instanceof AttachmentMessageItem) {
            fileLayout.setOnClickListener(new FileCellClickListener((AttachmentMessageItem) item));
        }
    }
}
