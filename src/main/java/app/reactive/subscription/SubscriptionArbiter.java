/*
 * Sits between a downstream and a series of upstream m10.c_2 sources that can be swapped, and
 * carries the outstanding request count across each swap. The inherited int is a work counter: a
 * caller that moves it from 0 to 1 updates the fields directly, while other callers leave their
 * input in pending, requests or produced and call drain. The counter's owner then runs drainLoop
 * until no missed work remains. requested is what downstream is still owed, and once it reaches
 * Long.MAX_VALUE, unbounded turns off request and produced bookkeeping.
 */
package app.reactive.subscription;

import aq.p1_2;
import app.reactive.subscription.g;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionArbiter extends AtomicInteger implements m10.c_2 {

    public SubscriptionArbiter() {
    }

    /**
     * Current upstream; read and written only by whoever holds the work counter.
     */
    public m10.c_2 current;
    public long requested;
    /**
     * Source handed in while another caller held the counter; drainLoop takes it over.
     */
    public final AtomicReference<m10.c_2> pending = new AtomicReference<>();
    public final AtomicLong requests = new AtomicLong();
    public final AtomicLong produced = new AtomicLong();
    public volatile boolean cancelled;
    public boolean unbounded;

    public final void drain() {
        // Any non-zero count means a drainLoop is running, and the increment makes it run one more
        // pass.
        if (this.getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    public void replace(m10.c_2 s) {
        setSubscription(s);
    }

    @Override
    public void cancel() {
        // The flag check keeps repeated cancels from starting more drains.
        if (!cancelled) {
            cancelled = true;
            drain();
        }
    }

    public final void drainLoop() {

        int missed = 1;
        long toRequest = 0L;

        m10.c_2 na = null;
        do {
            // Reading with get first avoids an atomic write when nothing is queued.
            m10.c_2 a = pending.get();
            if (a != null) {
                a = pending.getAndSet(null);
            }

            long r = requests.get();
            if (r != 0L) {
                r = requests.getAndSet(0L);
            }

            long p = produced.get();
            if (p != 0L) {
                p = produced.getAndSet(0L);
            }

            m10.c_2 a2 = current;

            // After a cancel both the current and any pending source are cancelled and current is
            // cleared.
            if (cancelled) {
                if (a2 != null) {
                    a2.cancel();
                    current = null;
                }
                if (a != null) {
                    a.cancel();
                }
            }
            else {
                long r2 = requested;
                if (r2 != Long.MAX_VALUE) {
                    r2 = p1_2.c(r2, r);
                    if (r2 != Long.MAX_VALUE) {
                        // Produced items are subtracted; if requested is 2 and p is 3 the result
                        // is -1, which goes to dz.a_2.b wrapped in jy.d, and requested becomes 0.
                        r2 -= p;
                        if (r2 < 0L) {
                            dz.a_2.b(new jy.d("More produced than requested: " + r2));
                            r2 = 0L;
                        }
                    }
                    requested = r2;
                }

                if (a != null) {
                    // A new source is owed the whole remaining requested amount; an existing
                    // source gets only the fresh requests r.
                    current = a;
                    if (r2 != 0L) {
                        toRequest = p1_2.c(toRequest, r2);
                        na = a;
                    }
                }
                else if (a2 != null && r != 0L) {
                    toRequest = p1_2.c(toRequest, r);
                    na = a2;
                }
            }

            // A non-zero result means more work arrived during this pass, so the loop runs again.
            missed = addAndGet(-missed);
        } while (missed != 0);

        if (toRequest != 0L) {
            // The upstream request is made after the loop has released the counter, and only to
            // the last source chosen.
            na.j(toRequest);
        }
    }

    public final void produced(long n) {
        // When unbounded, produced counts are ignored.
        if (this.unbounded) {
        } else {
            if (get() == 0 && compareAndSet(0, 1)) {
                long r = this.requested;
                if (r != Long.MAX_VALUE) {
                    r -= n;
                    if (r < 0L) {
                        dz.a_2.b(new jy.d("More produced than requested: " + r));
                        r = 0L;
                    }
                    this.requested = r;
                }

                // A non-zero count means other callers queued work meanwhile, which drainLoop now
                // handles.
                if (decrementAndGet() == 0) {

                } else {
                    drainLoop();
                }
            } else {
                p1_2.a(this.produced, n);
                this.drain();
            }

        }
    }

    public final void setSubscription(m10.c_2 s) {

        if (this.cancelled) {
            // After a cancel, a new source is cancelled at once and never stored.
            s.cancel();

        } else {
            ny.b.a(s, "s is null");

            if (get() == 0 && compareAndSet(0, 1)) {
                this.current = s;

                long r = this.requested;
                if (decrementAndGet() != 0) {
                    drainLoop();
                }

                // s.j(r) runs after the counter is released, asking the new source for everything
                // already owed; with r at 0 nothing is requested.
                if (r != 0L) {
                    s.j(r);
                }
            } else {
                // The previous pending source, if any, is replaced.
                m10.c_2 a = pending.getAndSet(s);

                drain();
            }
        }
    }

    @Override
    public final void j(long n) {
        if (!g.e(n)) {
            return;
        }
        if (this.unbounded) {
        }
        else {
            if (get() == 0 && compareAndSet(0, 1)) {
                long r = requested;
                if (r != Long.MAX_VALUE) {
                    r = p1_2.c(r, n);
                    requested = r;
                    if (r == Long.MAX_VALUE) {
                        this.unbounded = true;
                    }
                }
                m10.c_2 a = current;

                if (decrementAndGet() != 0) {
                    drainLoop();
                }

                // Only the new amount n goes to the current source; earlier requests were already
                // passed on.
                if (a != null) {
                    a.j(n);
                }

            } else {
                // Queued for drainLoop, which adds it to requested and forwards it.
                p1_2.a(requests, n);

                drain();
            }

        }
    }
}
