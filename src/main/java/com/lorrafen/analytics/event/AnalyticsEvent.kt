/*
 * Defines the event contract, plus a builder that copies its params into a fresh Bundle on every
 * build and a set of small forwarders that all end in EventConsumer.track. When tags are set,
 * build wraps the plain event together with an EventInfoImpl that names those services. The
 * aliases and forwarders carry the same call under the names that different callers use.
 */
package com.lorrafen.analytics.event

import ads.event.BundleBuilder
import ads.event.EventInfoImpl
import analytics.AnalyticsService
import analytics.EventConsumer
import android.os.Bundle

/**
 * An analytics event: a name, the time it happened and its params. Every module builds its events
 * with [Builder] (params are given value first, then key) and hands them to an [EventConsumer],
 * usually analytics.Analytics, which enriches, batches and sends them.
 */
interface AnalyticsEvent {
    val name: String
    val timestamp: Long
    val data: Bundle

    /** Hands this event to [consumer]. */
    fun send(consumer: EventConsumer) = consumer.track(this)

    /** Hands this event to [tracker]. */
    fun track(tracker: EventConsumer) = tracker.track(this)

    /**
     * Collects the params of one event; [build] copies them, so the builder may be reused.
     */
    open class Builder(val name: String) : BundleBuilder<Builder>(Bundle()) {

        /** The params collected so far (the same bundle as [bundle]). */
        val params: Bundle
            get() = bundle

        override fun builder(): Builder = this

        /** Stores [value] under its own type; a null or other value is stored as its text. */
        fun put(value: Any?, key: String): Builder {
            // Example: put(3, "n") stores an Int, while a Short 3 and null are stored as the
            // strings "3" and "null", since only these five types keep their own type; a repeated
            // key overwrites the earlier value.
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
            return this
        }

        // Typed and untyped aliases all end in put, so the stored type follows the runtime value,
        // not the method's name.
        fun putLong(value: Long, key: String): Builder = put(value, key)

        fun putDouble(value: Double, key: String): Builder = put(value, key)

        fun putValue(value: Any?, key: String): Builder = put(value, key)

        fun addParam(value: Any?, key: String): Builder = put(value, key)

        fun withParameter(value: Any?, key: String): Builder = put(value, key)

        fun param(value: Any?, key: String): Builder = put(value, key)

        // Adds to the params already collected rather than replacing them; a key that is already
        // present is overwritten.
        fun setParams(params: Map<String, Any>): Builder = apply { params.forEach { (key, value) -> put(value, key) } }

        /**
         * The services the event is bound to (e.g. the network of a server event); empty leaves the
         * choice to the event info config.
         */
        val tags: MutableSet<String> = linkedSetOf()

        // A member extension, so it can only be called inside a Builder scope; it always leaves
        // exactly one tag.
        fun MutableSet<String>.clearAndAdd(tag: String) {
            clear()
            add(tag)
        }

        /**
         * A tagged event carries its own event info; for Adjust its name is the event token.
         */
        fun build(): AnalyticsEvent {
            // The copy keeps any later change to the builder out of the built event.
            val event = CustomEvent(name, Bundle(bundle))
            // Untagged events go out as a plain CustomEvent.
            if (tags.isEmpty()) return event
            // Example: with the Adjust id among the tags and the name "x", the token is "x";
            // without that id the token is null.
            val token = if (AnalyticsService.ADJUST.id in tags) name else null
            // The tags are copied, so later changes to the builder's set do not reach the event;
            // the three flags are always false.
            return EventWithInfo(event, EventInfoImpl(tags.toSet(), token, false, false, false))
        }
    }

    typealias AnalyticsEventBuilder = Builder

    /** Hands built events to a consumer (callers name it Tracker, AnalyticsEventTracker or Sender). */
    object Tracker {
        fun track(event: AnalyticsEvent, consumer: EventConsumer) = consumer.track(event)

        fun send(event: AnalyticsEvent, consumer: EventConsumer) = consumer.track(event)
    }

    typealias AnalyticsEventTracker = Tracker

    /** Hands built events to [analytics.Analytics] (the plug-ins' events). */
    object EventTracker {
        /**
         * Always sends to the global Analytics, unlike Tracker, which takes a consumer.
         */
        fun track(event: AnalyticsEvent) = analytics.Analytics.track(event)
    }

    typealias Sender = Tracker

    companion object {
        fun send(event: AnalyticsEvent, consumer: EventConsumer) = consumer.track(event)
    }
}

/** Callers that name the event type Event. */
typealias Event = AnalyticsEvent

/** Builds a plain event from a name and its params. */
fun AnalyticsEvent(name: String, data: Bundle): AnalyticsEvent = CustomEvent(name, data)
