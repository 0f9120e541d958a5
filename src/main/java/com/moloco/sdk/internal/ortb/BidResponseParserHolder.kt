/*
 * Lazily creates one shared parser using the network module's JSON instance.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.NetworkModule

internal val parserInstance: Lazy<BidResponseParserImpl> = lazy {
    BidResponseParserImpl(json = NetworkModule.json.value)
}
