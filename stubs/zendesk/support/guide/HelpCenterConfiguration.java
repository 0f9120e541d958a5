package zendesk.support.guide;

import android.content.Context;

import zendesk.support.SupportScreen;

/** Stand-in for the Support SDK's help center configuration. */
public class HelpCenterConfiguration {

    public static class Builder {
        /** Opens the help center with the ticket fields of [configs]. */
        public void show(Context context, y10.a_2... configs) {
            context.startActivity(SupportScreen.intent(context, HelpCenterActivity.class, configs));
        }
    }
}
