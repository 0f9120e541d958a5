package events

/** The rate dialog's state stream: the same push-and-observe channel the billing events use. */
typealias Channel<T> = eventbus.Channel<T>
