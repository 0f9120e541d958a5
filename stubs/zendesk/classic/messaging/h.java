package zendesk.classic.messaging;

import java.util.List;

import app.messaging.AvatarInfo;
import app.messaging.ContentInfo;

/**
 * Stand-in for the Zendesk classic messaging SDK's conversation item (under its packed name). The
 * nested kinds are the items the chat code handles.
 */
public abstract class h {
    public final String id;

    h(String id) {
        this.id = id;
    }

    /** An action option of an agent message. */
    public static final class a_2 extends h { public a_2(String id) { super(id); } }

    /** A response option the user may pick: [b] its text. */
    public static final class h_2 {
        public final String a;
        public final String b;

        public h_2(String id, String text) {
            this.a = id;
            this.b = text;
        }
    }

    /** The agent's response options. */
    public static final class i_2 extends h {
        public final List<h_2> options;

        public i_2(String id, List<h_2> options) {
            super(id);
            this.options = options;
        }
    }

    /** A message of the user, with its delivery status. */
    public abstract static class j_2 extends h {
        public enum a_2 { PENDING, DELIVERED, FAILED }

        public final a_2 status;

        j_2(String id, a_2 status) {
            super(id);
            this.status = status;
        }
    }

    /** A file the user sent. */
    public static final class d extends j_2 {
        public final ContentInfo file;

        public d(String id, a_2 status, ContentInfo file) {
            super(id, status);
            this.file = file;
        }
    }

    /** A text the user sent. */
    public static final class TextQuery extends j_2 {
        public final String text;

        public TextQuery(String id, a_2 status, String text) {
            super(id, status);
            this.text = text;
        }
    }

    /** A text of an agent. */
    public static final class AgentText extends h {
        public final AvatarInfo agent;
        public final String text;

        public AgentText(String id, AvatarInfo agent, String text) {
            super(id);
            this.agent = agent;
            this.text = text;
        }
    }
}
