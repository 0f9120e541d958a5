/*
 * An unchecked exception that carries only a message; no cause is attached.
 */
package jy;

/**
 * The program's packed ProtocolViolationException under its short name: a source broke the Reactive Streams
 * rules (e.g. produced more than was requested).
 */
public final class d extends IllegalStateException {
    public d(String message) {
        super(message);
    }
}
