package zendesk.core;

import android.content.Context;

/**
 * Stand-in for the Zendesk support service's core SDK: it keeps the account it was started with
 * and the user's identity.
 */
public enum Zendesk {
    INSTANCE;

    private String url;
    private Identity identity;

    /**
     * Only the url is kept here, and context, appId and clientId are ignored, whereas the core SDK
     * uses all of them to set up its access to the account.
     */
    public void init(Context context, String url, String appId, String clientId) {
        this.url = url;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    /** The account's address, null before init or when none was given. */
    public String getUrl() {
        return url;
    }

    public Identity getIdentity() {
        return identity;
    }
}
