/*
 * A one-method callback: invoke takes any object and returns nothing.
 */
package com.lorrafen.unity;

/**
 * The target of MultiConsumer's mode 3: handed each value the consumer receives. Nothing in the tree makes one.
 */
public interface _d {
    void invoke(Object value);
}
