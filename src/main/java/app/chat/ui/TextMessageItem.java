/*
 * Chat item holding message text, which joins key and author in equality and hashing, so two items
 * differing only in text are not equal.
 */
package app.chat.ui;

public final class TextMessageItem extends MessageItem {

    public final String text;

    public TextMessageItem(String key,
                    VisibilityState author,
                    zendesk.classic.messaging.ui.c_2.a_2 avatar,
                    String text) {
        super(key, author, avatar);
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TextMessageItem that = (TextMessageItem) o;

        // Null text equals only null text.
        return text != null ? text.equals(that.text) : that.text == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The text hash is 0 when text is null, combined with the base hash by 31.
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
