package zendesk.support.requestlist;

import android.content.Context;

import zendesk.support.SupportScreen;

/** Stand-in for the Support SDK's ticket list configuration. */
public class RequestListConfiguration {

    public static class Builder {
        /** Opens the ticket list with the ticket fields of [configs]. */
        public void show(Context context, y10.a_2... configs) {
            context.startActivity(SupportScreen.intent(context, RequestListActivity.class, configs));
        }
    }
}
