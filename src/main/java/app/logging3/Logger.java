/*
 * A logging contract with debug and warning levels, each taking a message plus varargs arguments.
 */
package app.logging3;

/**
 * Where Log2 sends its debug and warning lines (formatted with their args).
 */
public interface Logger {
    void d(String message, Object... messageArgs);

    void w(String message, Object... messageArgs);
}
