/*
 * An immutable attached file, identified by both its URI and its name.
 */
package app.messaging;

import android.net.Uri;

/** A file the user attached: where it is and its name. */
public final class ContentInfo {
    public final Uri uri;
    public final String name;

    public ContentInfo(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentInfo)) return false;
        ContentInfo that = (ContentInfo) o;
        // Both fields must be non-null, since equals calls methods on them.
        return uri.equals(that.uri) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier over the same two fields, consistent with equals.
        return 31 * uri.hashCode() + name.hashCode();
    }
}
