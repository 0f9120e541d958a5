package com.lorrafen.ads.settings.adapters

/**
 * Version 1 of the stored safety info (crash payload) format; the settings store keeps one at hand.
 */
class SafetyInfoAdapterV1
