/*
 * Holds only the Listener interface; the private constructor keeps the class itself from being
 * instantiated.
 */
package al;

/** The close button holder of the IAB VAST view; its listener hears state changes and close clicks. */
public final class CloseableView {
    private CloseableView() {}

    /** Told when the close control changes state or is clicked. */
    public interface Listener {
        void onStateChanged();

        void onCloseClick();
    }
}
