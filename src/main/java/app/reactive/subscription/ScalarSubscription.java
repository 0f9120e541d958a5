/*
 * Passes one fixed value to downstream exactly once, or lets a caller take it through poll
 * instead. The inherited int is the state: 0 while the value is unclaimed, 1 once j or poll has
 * claimed it or clear ran, 2 after cancel. j moves 0 to 1 with compareAndSet, so only one caller
 * passes the value on, and onComplete follows unless cancel ran during delivery.
 */
package app.reactive.subscription;

import gy.j_2;
import app.reactive.subscription.g;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarSubscription<T> extends AtomicInteger implements oy.f<T> {

    public final T value;
    public final j_2 downstream;

    public ScalarSubscription(j_2 downstream, Object value) {
        this.downstream = downstream;
        // Unchecked cast; a value of the wrong type surfaces only where it is used.
        this.value = (T) value;
    }

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void cancel() {
        lazySet(2);
    }

    @Override
    public final void clear() {
        lazySet(1);
    }

    @Override
    public final int d(int requestedMode) {
        // Returns 1 whatever mode is asked for.
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        // True once the value is claimed, cleared or cancelled; only state 0 counts as holding a
        // value.
        return get() != 0;
    }

    @Override
    public final T poll() {
        if (get() == 0) {
            lazySet(1);
            return value;
        }
        return null;
    }

    @Override
    public final void j(long n) {
        if (!g.e(n)) {
            return;
        }
        boolean claimed = compareAndSet(0, 1);
        if (!claimed) return;
        m10.b subscriber = downstream;
        T current = value;
        subscriber.b(current);
        // State 2 here means cancel ran while downstream's b was handling the value, so onComplete
        // is skipped.
        if (get() != 2) {
            subscriber.onComplete();
        }
    }
}
