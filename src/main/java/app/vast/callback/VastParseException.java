/*
 * Checked exception that carries only a message, passed unchanged to Exception.
 */
package app.vast.callback;

public final class VastParseException extends Exception {
    public VastParseException(String message) {
        super(message);
    }
}
