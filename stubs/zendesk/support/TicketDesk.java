package zendesk.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's view of the user's tickets on the support service: none unless a test's own call
 * adds one; a test may also make the queries fail.
 */
public final class TicketDesk {
    static final Map<String, Integer> tickets = new LinkedHashMap<>();
    static String error;

    private TicketDesk() {
    }

    /** A ticket [id] with [updates] replies the user has not read. */
    public static void addTicket(String id, int updates) {
        tickets.put(id, updates);
    }

    /** The queries answer with this error reason until {@link #reset}. */
    public static void failWith(String reason) {
        error = reason;
    }

    public static void reset() {
        tickets.clear();
        error = null;
    }
}
