/*
 * Two-argument predicate whose two sides may have different types.
 */
package functions;

/**
 * Decides whether two values count as equal.
 */
public interface Equivalence<A, B> {
    boolean test(A left, B right);
}
