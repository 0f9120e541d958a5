package zendesk.support;

/** Stand-in for the Support SDK's provider store. */
public final class ProviderStore {
    private final RequestProvider requestProvider = new RequestProvider();

    public RequestProvider requestProvider() {
        return requestProvider;
    }
}
