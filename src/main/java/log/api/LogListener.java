/*
 * logMarker takes no arguments, so a marker carries no text.
 */
package log.api;

/**
 * A named log destination: it takes messages and markers.
 */
public interface LogListener {
    void log(String message);

    void logMarker();

    String getName();
}
