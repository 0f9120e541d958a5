/*
 * Base for oy.f types whose state lives in the inherited AtomicInteger; offer always throws
 * UnsupportedOperationException.
 */
package app.reactive.subscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NoOfferAtomicIntegerQueue<T> extends AtomicInteger implements oy.f<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
