package app.consent.toolbar

import androidx.appcompat.widget.Toolbar
import ui.toolbar.ToolbarTextUtils

/** The consent screens' toolbar: its title shrinks to fit. */
internal fun Toolbar.setup() = with(ToolbarTextUtils) { enableAutoSizeTitle() }
