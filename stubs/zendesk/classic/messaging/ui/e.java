package zendesk.classic.messaging.ui;

/**
 * Stand-in for the Zendesk classic messaging SDK's composer state (under its packed name): [b]
 * enabled, [e] the hint (null for the default one), [g] the keyboard's input type.
 */
public class e {
    public final boolean b;
    public final String e;
    public final int g;

    public e(boolean enabled, String hint, int inputType) {
        this.b = enabled;
        this.e = hint;
        this.g = inputType;
    }
}
