package app.events.cache

/**
 * The cache the event-count repository is built with, beside its Room dao.
 */
internal class EventCountCache
