/*
 * Base for oy.f types whose state lives in the inherited AtomicLong; offer always throws
 * UnsupportedOperationException.
 */
package app.reactive.subscription;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NoOfferAtomicLongQueue<T> extends AtomicLong implements oy.f<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
