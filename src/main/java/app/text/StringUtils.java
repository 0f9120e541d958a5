/*
 * A static-only helper class, and the private constructor blocks instances.
 */
package app.text;

/** String checks of the chat screen. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for a string with at least one character (null and "" are empty). */
    public static boolean isNotEmpty(String text) {
        // The null check short-circuits before isEmpty can run.
        return text != null && !text.isEmpty();
    }
}
