package zendesk.support;

import zendesk.core.Zendesk;

/**
 * Stand-in for the Zendesk Support SDK: after init its providers answer from {@link TicketDesk};
 * before init there is no provider (null), as with the SDK.
 */
public enum Support {
    INSTANCE;

    private ProviderStore providers;

    /**
     * The given Zendesk instance is ignored, so the provider store is built even when
     * Zendesk.INSTANCE was never initialized; the Support SDK takes its account settings from that
     * instance.
     */
    public void init(Zendesk zendesk) {
        providers = new ProviderStore();
    }

    public ProviderStore provider() {
        return providers;
    }
}
