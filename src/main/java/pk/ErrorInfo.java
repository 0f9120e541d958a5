/*
 * An immutable pair: code and message are public final fields, set once by the constructor.
 */
package pk;

/** An IAB VAST/MRAID error: code and message, as the VAST view reports why it closed or failed. */
public final class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
