package com.google.firebase.components;

/** Stand-in for Firebase's component factory. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
