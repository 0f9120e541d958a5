package app.ui.attachment

/** The sides of a view that [applyEdgeInsets] pads with the window insets. */
enum class InsetSide { TOP, BOTTOM, HORIZONTAL }
