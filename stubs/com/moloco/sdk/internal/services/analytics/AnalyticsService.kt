package com.moloco.sdk.internal.services.analytics

/** Stand-in for the Moloco SDK's analytics service: holds what the service locator gives it. */
interface AnalyticsService

class AnalyticsServiceImpl(val persistentTransport: Any, val eventsService: Any, val eventsConfig: Any) : AnalyticsService
