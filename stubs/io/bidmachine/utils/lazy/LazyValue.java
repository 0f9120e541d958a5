package io.bidmachine.utils.lazy;

/** Stand-in for BidMachine's lazily made value: the program supplies how it is made. */
public interface LazyValue<T> {
    T get();
}
