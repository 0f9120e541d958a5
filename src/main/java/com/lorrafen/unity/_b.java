/*
 * A one-method callback that takes any value and returns nothing.
 */
package com.lorrafen.unity;

/**
 * The target of MultiConsumer's mode 2: handed each value the consumer receives. Nothing in the tree makes one.
 */
public interface _b {
    void invoke(Object value);
}
