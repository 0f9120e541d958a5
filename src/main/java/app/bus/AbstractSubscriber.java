/*
 * Declares an RxJava Maybe base whose subclasses must implement dispatch, which receives a
 * consumer of Disposable objects.
 */
package app.bus;

import io.reactivex.rxjava3.core.Maybe;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class AbstractSubscriber<T> extends Maybe<T> {
    public abstract void dispatch(Consumer<? super Disposable> consumer2);
}
