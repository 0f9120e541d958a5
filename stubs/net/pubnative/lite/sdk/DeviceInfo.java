package net.pubnative.lite.sdk;

/** Stand-in for Verve's (Pubnative) HyBid device info: the listener told when it has loaded (HyBid's init goes on from there). */
public final class DeviceInfo {
    private DeviceInfo() {}

    /** Told when the device info has loaded. */
    public interface Listener {
        void onInfoLoaded();
    }
}
