/*
 * Static argument checks that throw NullPointerException or IllegalArgumentException, plus a
 * shared null-safe equality test.
 */
package support.checks;

import functions.Equivalence;

public final class Preconditions2 {

    public static void checkNotNull(final Object object, final String errorMessage) {
        if (object == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    public static void checkPositive(final int i, final String name) {
        // Zero is rejected: checkPositive(0, "count") throws "count > 0 required but it was 0".
        if (i <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + i);
        }
    }

    public final static EqualityComparator EQUALS = new EqualityComparator();

    public static final class EqualityComparator implements Equivalence<Object, Object> {

        @Override
        public boolean test(Object left, Object right) {
            // Identity is checked first, so two nulls are equal; a null left with a non-null right
            // is unequal without calling equals.
            return left == right || (left != null && left.equals(right));
        }
    }

}
