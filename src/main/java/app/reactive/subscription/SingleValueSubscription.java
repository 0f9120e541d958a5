/*
 * Holds at most one value and delivers it once, whichever of emit and j comes first. The int state
 * records the race: 0 nothing yet, 1 value stored without a request, 2 request without a value, 3
 * delivered, 4 cancelled. When d is asked for bit 2 it moves to 8, and then emit parks the value
 * at 16 for poll, which, like clear, ends at 32.
 */
package app.reactive.subscription;

import gy.j_2;
import app.reactive.subscription.g;

public class SingleValueSubscription<T> extends NoOfferAtomicIntegerQueue<T> {

    public final j_2 downstream;
    /**
     * Written before the state change that publishes it, and set to null once delivered, polled,
     * cleared or cancelled.
     */
    public T value;

    public SingleValueSubscription(j_2 downstream) {
        this.downstream = downstream;
    }

    public void onSuccess(T value) {
        emit(value);
    }

    // Emits the value right away if it was already requested, otherwise keeps it until a request arrives.
    public final void emit(T value) {
        int state = get();
        do {
            m10.b subscriber = downstream;
            // State 8 means d switched to poll mode: the value is stored at 16 for poll, and
            // downstream's b is still called.
            if (state == 8) {
                this.value = value;
                lazySet(16);
                subscriber.b(value);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            // True for every state except 0 and 2, so emit does nothing after a stored value, a
            // delivery, a cancel, a poll or a clear.
            if ((state & ~2) != 0) {
                return;
            }
            if (state == 2) {
                lazySet(3);
                subscriber.b(value);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            // The value is stored before compareAndSet(0, 1), so j, on seeing state 1, finds it;
            // if the swap fails the state is read again, and the loop ends and drops the value
            // only when it is now 4.
            this.value = value;
            if (compareAndSet(0, 1)) {
                return;
            }
            state = get();
        } while (state != 4);
        this.value = null;
    }

    /**
     * State 4 is cancelled: a value that arrives later is dropped, and a delivery in progress skips
     * onComplete.
     */
    @Override
    public void cancel() {
        set(4);
        value = null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public final int d(int requestedMode) {
        // Any mode with bit 2 set switches to poll mode and returns 2; every other mode returns 0
        // and leaves the state alone.
        if ((requestedMode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        // Only state 16 means a value is waiting for poll.
        return get() != 16;
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            lazySet(32);
            T current = value;
            value = null;
            return current;
        }
        return null;
    }

    @Override
    public final void j(long n) {
        if (g.e(n)) {
            // From state 0 the loop retries compareAndSet(0, 2), so a value stored at the same
            // moment (state 1) is picked up on the next pass.
            do {
                int state = get();
                // True for every state except 0 and 1: a repeated request, a finished delivery, a
                // cancel or poll mode ends here.
                if ((state & ~1) != 0) {
                    return;
                }
                if (state == 1) {
                    // Moving 1 to 3 lets only one caller take and pass on the stored value.
                    if (compareAndSet(1, 3)) {
                        T stored = value;
                        if (stored != null) {
                            value = null;
                            m10.b subscriber = downstream;
                            subscriber.b(stored);
                            if (get() != 4) {
                                subscriber.onComplete();
                            }
                        }
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }
}
