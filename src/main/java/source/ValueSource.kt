package source

/**
 * Where a held value came from, kept beside it by [util.coroutine.ValueHolder].
 */
interface ValueSource
