/*
 * Extends the base message item with an optional attachment that takes part in equality and
 * hashing, so two items differing only in their attachment are not equal.
 */
package app.chat.ui;

import androidx.annotation.Nullable;

import app.messaging.ContentInfo;

public class AttachmentMessageItem extends MessageItem {

    @Nullable
    public final ContentInfo attachment;

    public AttachmentMessageItem(String key,
                          VisibilityState author,
                          zendesk.classic.messaging.ui.c_2.a_2 avatar,
                          @Nullable ContentInfo attachment
    ) {
        super(key, author, avatar);
        this.attachment = attachment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Key and author must already match by the base class's rules before the attachment is
        // compared.
        if (!super.equals(o)) return false;

        AttachmentMessageItem that = (AttachmentMessageItem) o;

        // A null attachment equals only another null attachment; otherwise the attachment's own
        // equals decides.
        return attachment != null ? attachment.equals(that.attachment) : that.attachment == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 29791 * result + (attachment != null ? attachment.hashCode() : 0);
        return result;
    }
}
