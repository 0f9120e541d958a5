package zendesk.support.requestlist;

import zendesk.support.SupportScreen;

/** Stand-in for the Support SDK's screen of the user's tickets (plain: see {@link SupportScreen}). */
public class RequestListActivity extends SupportScreen {

    public static RequestListConfiguration.Builder builder() {
        return new RequestListConfiguration.Builder();
    }

    @Override
    protected String title() {
        // Unlike the SDK, fetches no tickets.
        return "My tickets";
    }
}
