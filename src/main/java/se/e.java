/*
 * Declares a one-method callback; implementations receive each value and return nothing.
 */
package se;

/**
 * The target of MultiConsumer's modes above 3: handed each value the consumer receives. Nothing in the tree makes one.
 */
public interface e {
    void invoke(Object value);
}
