package com.moloco.sdk.internal.publisher.nativead

/**
 * Stand-in for a Moloco SDK native-ad marker type: instances are made only to stand as distinct sentinels
 * (`content.NativeAdSentinels`); it has no members.
 */
class i_2
