package zendesk.support.guide;

import zendesk.support.SupportScreen;

/** Stand-in for the Support SDK's help center screen (plain: see {@link SupportScreen}). */
public class HelpCenterActivity extends SupportScreen {

    public static HelpCenterConfiguration.Builder builder() {
        return new HelpCenterConfiguration.Builder();
    }

    @Override
    protected String title() {
        // Unlike the SDK, shows no articles.
        return "Help center";
    }
}
