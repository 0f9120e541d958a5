/*
 * An immutable pair of an attachments flag and a list of menu titles; the list is stored by
 * reference, not copied.
 */
package app.messaging;

import java.util.List;

/** The chat's attachment settings: whether files may be sent and the attachment menu's titles. */
public final class SettingsHolder {
    public final boolean attachmentsEnabled;
    public final List<String> menuTitles;

    public SettingsHolder(boolean attachmentsEnabled, List<String> menuTitles) {
        this.attachmentsEnabled = attachmentsEnabled;
        this.menuTitles = menuTitles;
    }
}
