/*
 * Base value type for chat items: equality needs the same concrete class, key and author, both
 * compared null-safely, and subclasses add their own fields on top.
 */
package app.chat.ui;

public abstract class MessageItem {

    public final String key;
    public final VisibilityState author;
    public final zendesk.classic.messaging.ui.c_2.a_2 avatar;

    public MessageItem(String key, VisibilityState author, zendesk.classic.messaging.ui.c_2.a_2 avatar) {
        this.key = key;
        this.author = author;
        this.avatar = avatar;
    }


    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass()) {
            MessageItem that = (MessageItem) o;
            if (key != null ? !key.equals(that.key) : that.key != null)
                return false;
            return author != null ? author.equals(that.author) : that.author == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash also mixes in a term that is the same for every item and the avatar's hash, so
        // avatar must be non-null here or the call throws.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + zendesk.classic.messaging.h.j_2.a_2.DELIVERED.hashCode();
        result = 31 * result + avatar.hashCode();
        return result;
    }
}
