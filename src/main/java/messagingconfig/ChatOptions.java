/*
 * An immutable value: its one flag is fixed at construction and read directly as a public final
 * field.
 */
package messagingconfig;

/** The chat's display options, handed to its cell factory. */
public final class ChatOptions {
    /** Whether agent cells show the agent's avatar. */
    public final boolean showAvatars;

    public ChatOptions(boolean showAvatars) {
        this.showAvatars = showAvatars;
    }
}
