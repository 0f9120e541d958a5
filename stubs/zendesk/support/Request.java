package zendesk.support;

/** Stand-in for the Support SDK's ticket. */
public class Request {
    private final String id;

    public Request(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
