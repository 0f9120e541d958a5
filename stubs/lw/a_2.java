package lw;

/**
 * Stand-in for the Zendesk SDK's error answer (ErrorResponse, under its packed name).
 */
public class a_2 {
    private final String reason;

    public a_2(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
