/*
 * Marks an EventConsumer that Analytics implements; it adds no members.
 */
package analytics

interface AnalyticsConsumer : EventConsumer
