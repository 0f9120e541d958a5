package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a native ad asset does when tapped (it reports the asset's id to the ad), handed to the
 * templates beside the asset's value; the templates make the asset clickable with it.
 */
public interface NativeAdLayout extends Function0<Unit> {
}
