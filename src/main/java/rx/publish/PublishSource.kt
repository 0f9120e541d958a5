/*
 * Shares one upstream subscription among many observers. Each subscriber gets an inner observer,
 * which is appended to the current PublishObserver's copy-on-write array. w connects that
 * PublishObserver once, and a fresh one is created whenever the previous one has terminated or
 * been disposed. All three classes share the current reference; a PublishObserver clears it when
 * it ends, so the next subscribe or connect starts a new cycle.
 */
package rx.publish

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@Suppress("UNCHECKED_CAST")
class PublishSource<T>(
    @JvmField val source: PublishOnSubscribe<T>,
    @JvmField val cleanup: uy.d,
    @JvmField val current: AtomicReference<PublishObserver<T>?>
) : bz.a_2<T>(), uy.b0_2<T> {

    override fun w(
        consumer: ly.e<in iy.b>
    ) {
        var ps: PublishObserver<T>?
        do {
            ps = current.get()
            // A missing or finished observer is replaced by compare-and-set; losing the race
            // retries with whatever another thread installed.
            if (ps == null || ps.isDisposed()) {
                val u = PublishObserver<T>(current)
                if (current.compareAndSet(ps, u)) {
                    ps = u
                } else {
                    continue
                }
            }

            // only the caller that flips the flag subscribes the observer to the source
            val sharedConnection =
                !ps.connected.get() && ps.connected.compareAndSet(false, true)

            // A failure from the consumer goes to s_2.c, and the result of az.d.b is thrown, so
            // the connection step is skipped.
            try {
                consumer.accept(ps)
            } catch (ex: Throwable) {
                kotlin.jvm.internal.s_2.c(ex)
                throw az.d.b(ex)
            }

            if (sharedConnection) {
                cleanup.c(ps)
            }
            break
        } while (true)
    }

    /**
     * source.c only registers the observer with the current PublishObserver; connecting happens in
     * w.
     */
    override fun t(observer: gy.q_2<in T>) {
        source.c(observer)
    }


    /**
     * The reference holds null before attaching, the PublishObserver once added, and the inner
     * observer itself after disposal.
     */
    class PublishInnerObserver<T>(
        @JvmField val downstream: gy.q_2<in T>
    ) : AtomicReference<Any?>(), iy.b {

        override fun dispose() {
            // getAndSet makes disposal happen once; removal runs only if a parent was attached.
            val parent = getAndSet(this)
            if (parent != null && parent !== this) {
                (parent as PublishObserver<T>).remove(this)
            }
        }

        override fun isDisposed(): Boolean = get() === this
    }

    class PublishObserver<T>(
        @JvmField val current: AtomicReference<PublishObserver<T>?>
    ) : gy.q_2<T>, iy.b {

        @JvmField
        val upstream: AtomicReference<iy.b> = AtomicReference()

        /**
         * Every change swaps in a new array, so b iterates a stable snapshot without locking.
         */
        @JvmField
        val subscribers: AtomicReference<Array<PublishInnerObserver<T>?>> =
            AtomicReference(
                EMPTY as Array<PublishInnerObserver<T>?>
            )

        @JvmField
        val connected: AtomicBoolean = AtomicBoolean()

        override fun a(d: iy.b) {
            my.c_2.e(upstream, d)
        }

        override fun b(t: T) {
            for (inner in subscribers.get()) {
                inner?.downstream?.b(t)
            }
        }

        fun remove(inner: PublishInnerObserver<T>) {
            do {
                val a: Array<PublishInnerObserver<T>?> = subscribers.get()
                val n = a.size

                if (n == 0) {
                    return
                }

                // Matching is by identity; an observer that is not present, for instance one
                // already removed, leaves the array unchanged.
                val j = a.indexOfFirst { it === inner }
                if (j < 0) {
                    return
                }

                val b: Array<PublishInnerObserver<T>?>
                if (n == 1) {
                    b = EMPTY as Array<PublishInnerObserver<T>?>
                } else {
                    // For a=[x,y,z] and j=1, copyOf(2) gives [x,y]; then a[2..] is copied over
                    // index 1, giving [x,z].
                    b = a.copyOf(n - 1)
                    a.copyInto(b, j, j + 1)
                }
                if (subscribers.compareAndSet(a, b)) {
                    return
                }
            } while (true)
        }

        override fun dispose() {
            val terminated = TERMINATED as Array<PublishInnerObserver<T>?>
            // Only the first dispose sees a non-terminated array, so clearing current and passing
            // upstream to my.c_2.a run once.
            if (subscribers.getAndSet(terminated) !== terminated) {
                do {
                    val a = current.get()
                    // current is cleared only if it still points here, so a newer observer
                    // installed by another thread stays.
                    if (a !== this) {
                        break
                    }
                    if (current.compareAndSet(a, null)) {
                        break
                    }
                } while (true)
                my.c_2.a(upstream)
            }
        }

        override fun isDisposed(): Boolean =
            subscribers.get() === TERMINATED as Array<PublishInnerObserver<T>?>

        override fun onComplete() {
            do {
                val a = current.get()
                if (a !== this) {
                    break
                }
                if (current.compareAndSet(a, null)) {
                    break
                }
            } while (true)
            // Swapping in TERMINATED blocks later additions, and the returned array holds the
            // observers to complete.
            for (inner in subscribers.getAndSet(TERMINATED as Array<PublishInnerObserver<T>?>)) {
                inner?.downstream?.onComplete()
            }
        }

        override fun onError(e: Throwable) {
            do {
                val a = current.get()
                if (a !== this) {
                    break
                }
                if (current.compareAndSet(a, null)) {
                    break
                }
            } while (true)
            val a = subscribers.getAndSet(TERMINATED as Array<PublishInnerObserver<T>?>)
            // When no observer is there to receive the error, it goes to dz.a_2.b instead.
            if (a.size != 0) {
                for (inner in a) {
                    inner?.downstream?.onError(e)
                }
            } else {
                dz.a_2.b(e)
            }
        }

        companion object {
            /**
             * Both arrays are empty and are told apart only by identity, so neither may be
             * replaced with a fresh empty array.
             */
            @JvmField
            val EMPTY: Array<PublishInnerObserver<*>?> = emptyArray()

            @JvmField
            val TERMINATED: Array<PublishInnerObserver<*>?> = emptyArray()
        }
    }

    class PublishOnSubscribe<T>(
        @JvmField val current: AtomicReference<PublishObserver<T>?>
    ) : gy.p_2<T> {

        override fun c(observer: gy.q_2<in T>) {
            val inner: PublishInnerObserver<T> =
                PublishInnerObserver<T>(observer)
            // The observer receives its handle before being added, so it may be disposed before
            // attachment; the check below catches that.
            observer.a(inner)
            do {
                var ps: PublishObserver<T>? = current.get()
                if (ps == null || ps.isDisposed()) {
                    val u = PublishObserver(current)
                    if (!current.compareAndSet(ps, u)) {
                        continue
                    }
                    ps = u
                }

                do {
                    val a = ps.subscribers.get()
                    // A terminated observer takes no subscribers; breaking out makes the outer
                    // loop install a replacement.
                    if (a === PublishObserver.TERMINATED as Array<PublishInnerObserver<T>?>) {
                      break
                    }

                    val n: Int = a.size
                    val b = arrayOfNulls<PublishInnerObserver<T>>(n + 1)
                    System.arraycopy(a, 0, b, 0, n)
                    b[n] = inner
                    if (ps.subscribers.compareAndSet(a, b)) {
                        // An inner observer disposed before getting its parent never removed
                        // itself, so it is removed here.
                        if (!inner.compareAndSet(null, ps)) {
                            ps.remove(inner)
                        }
                        return
                    }
                } while (true)
            } while (true)

        }
    }
}
