/*
 * Holds a mutable list of ContentInfo that starts empty and is shared by reference.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.List;

/** The files picked for the next message, sent with it. */
public final class MessageOptions {
    public final List<ContentInfo> selected = new ArrayList<>();
}
