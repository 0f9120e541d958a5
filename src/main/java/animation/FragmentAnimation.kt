/*
 * Four screen-change animations, one of which the opening screen picks.
 */
package animation

/**
 * How [navigation2.Router] animates a screen change: chosen by the screen that opens.
 */
internal enum class FragmentAnimation {
    DEFAULT,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM,
    FADE
}
