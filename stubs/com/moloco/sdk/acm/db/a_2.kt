package com.moloco.sdk.acm.db

/**
 * Stand-in for the Moloco SDK's metrics database (its packed name): the spent-time tracker is
 * handed one and calls nothing on it.
 */
class a_2
