package zendesk.classic.messaging;

import java.util.Date;
import java.util.List;

import app.messaging.ContentInfo;

/**
 * Stand-in for the Zendesk classic messaging SDK's chat event (under its packed name): what the
 * user did, when. The nested kinds are the SDK's events the chat code sends.
 */
public abstract class b {
    public final String type;
    public final Date date;

    b(String type, Date date) {
        this.type = type;
        this.date = date;
    }

    /** An event on one of the user's messages: [id] the message's. */
    public abstract static class MessageEvent extends b {
        public final String id;

        MessageEvent(String type, Date date, String id) {
            super(type, date);
            this.id = id;
        }
    }

    /** Action option clicked: [option] the one the user tapped. */
    public static final class a_2 extends b {
        public final h.a_2 option;

        public a_2(String type, Date date, h.a_2 option) {
            super(type, date);
            this.option = option;
        }
    }
    /** Message copied. */
    public static final class d extends b { public d(String type, Date date) { super(type, date); } }
    /** Message deleted. */
    public static final class i_2 extends MessageEvent { public i_2(String type, Date date, String id) { super(type, date, id); } }
    /** Message resent. */
    public static final class j_2 extends MessageEvent { public j_2(String type, Date date, String id) { super(type, date, id); } }
    /** Reconnect clicked. */
    public static final class l_2 extends b { public l_2(String type, Date date) { super(type, date); } }
    /** Response option clicked: [option] the one the user picked. */
    public static final class m_2 extends b {
        public final h.h_2 option;

        public m_2(String type, Date date, h.h_2 option) {
            super(type, date);
            this.option = option;
        }
    }
    /** Attachment resend clicked. */
    public static final class n_2 extends MessageEvent { public n_2(String type, Date date, String id) { super(type, date, id); } }
    /** Typing started. */
    public static final class o_2 extends b { public o_2(String type, Date date) { super(type, date); } }

    /** Typing stopped. */
    public static final class TypingStopped extends b { public TypingStopped(String type, Date date) { super(type, date); } }

    /** Text sent. */
    public static final class TextInput extends b {
        public final String text;

        public TextInput(String type, Date date, String text) {
            super(type, date);
            this.text = text;
        }
    }

    /** Files sent. */
    public static final class FilesSent extends b {
        public final List<ContentInfo> files;

        public FilesSent(String type, Date date, List<ContentInfo> files) {
            super(type, date);
            this.files = files;
        }
    }
}
