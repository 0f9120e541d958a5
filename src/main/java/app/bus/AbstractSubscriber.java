package app.bus;

import reactive.Maybe;

import disposables.Disposable;

import functions.Consumer2;

/**
 * Base for Maybe types whose subclasses must implement dispatch.
 */
public abstract class AbstractSubscriber<T> extends Maybe<T> {
    public abstract void dispatch(Consumer2<? super Disposable> consumer2);
}
