package zendesk.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lw.a_2;
import lw.e;

/**
 * Stand-in for the Support SDK's ticket queries: it answers at once from {@link TicketDesk}, with
 * its error when a test set one.
 */
public final class RequestProvider {

    public void getAllRequests(e<List<Request>> callback) {
        if (TicketDesk.error != null) {
            callback.onError(new a_2(TicketDesk.error));
            return;
        }
        List<Request> requests = new ArrayList<>();
        for (String id : TicketDesk.tickets.keySet()) {
            requests.add(new Request(id));
        }
        callback.onSuccess(requests);
    }

    public void getUpdatesForDevice(e<RequestUpdates> callback) {
        if (TicketDesk.error != null) {
            callback.onError(new a_2(TicketDesk.error));
            return;
        }
        Map<String, Integer> updated = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> ticket : TicketDesk.tickets.entrySet()) {
            if (ticket.getValue() > 0) {
                updated.put(ticket.getKey(), ticket.getValue());
            }
        }
        callback.onSuccess(new RequestUpdates(updated));
    }
}
