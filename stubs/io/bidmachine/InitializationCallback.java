package io.bidmachine;

/** Stand-in for BidMachine's init callback. */
public interface InitializationCallback {
    void onInitialized();
}
