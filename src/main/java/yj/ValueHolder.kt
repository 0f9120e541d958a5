package yj

/**
 * A value or its absence, as a flow carries the promo on screen (a StateFlow needs a value even
 * when there is none); valueholder builds both.
 */
interface ValueHolder<out T>
