/*
 * Static-only wrapper over Objects.requireNonNull; because it returns its argument, a check can
 * sit inside an assignment or a call.
 */
package ny;

import java.util.Objects;

/**
 * The program's packed ObjectHelper under its short name.
 */
public final class b {
    private b() {
    }

    /** Returns the object, or throws a NullPointerException with the message when it is null. */
    public static <T> T a(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}
