/*
 * Holder for the Listener type, which cannot be instantiated; Listener declares no methods.
 */
package ho;

/** The bandwidth meter's event dispatcher; its Listener hears bandwidth samples. */
public final class EventDispatcher {
    private EventDispatcher() {}

    /** Hears bandwidth samples. */
    public interface Listener {
    }
}
