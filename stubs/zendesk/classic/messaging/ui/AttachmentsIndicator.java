package zendesk.classic.messaging.ui;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the Zendesk classic messaging SDK's attachments button, with its count. */
public class AttachmentsIndicator extends TextView {
    private int attachmentsCount;

    public AttachmentsIndicator(Context context) {
        super(context);
        setText("+");
        setPadding(24, 0, 24, 0);
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    /**
     * Only the number is stored here and the button's text stays "+", whereas the SDK's indicator
     * shows the attachment count on the button.
     */
    public void setAttachmentsCount(int count) {
        attachmentsCount = count;
    }
}
