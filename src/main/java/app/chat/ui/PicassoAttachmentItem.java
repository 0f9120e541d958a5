/*
 * Attachment item that also carries a Picasso instance; that instance joins equality and hashing,
 * so items equal in everything else but holding different Picasso objects count as different.
 */
package app.chat.ui;

import com.squareup.picasso.Picasso;

import app.messaging.ContentInfo;

public final class PicassoAttachmentItem extends AttachmentMessageItem {

    public final Picasso picasso;

    public PicassoAttachmentItem(String key,
                          VisibilityState author,
                          zendesk.classic.messaging.ui.c_2.a_2 avatar,
                          ContentInfo attachment,
                          Picasso picasso
    ) {
        super(key, author, avatar, attachment);
        this.picasso = picasso;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PicassoAttachmentItem that = (PicassoAttachmentItem) o;

        // Both null counts as equal; otherwise picasso.equals decides.
        return picasso != null ? picasso.equals(that.picasso) : that.picasso == null;
    }

    @Override
    public int hashCode() {
        // Starts from the attachment item's hash and adds picasso's hash, using 0 when it is null.
        int result = super.hashCode();
        result = 31 * result + (picasso != null ? picasso.hashCode() : 0);
        return result;
    }
}
