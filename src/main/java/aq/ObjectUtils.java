/*
 * A static equality check: two nulls match, otherwise a.equals(b) decides.
 */
package aq;

/** Null-safe equality for the player's value classes. */
public final class ObjectUtils {
    private ObjectUtils() {}

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
