package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.ortb.model.BidResponse

/** Stand-in for the Moloco SDK's bid response parser interface: the response JSON in, the model out. */
interface BidResponseParser {
    suspend operator fun invoke(responseJson: String): Result<BidResponse, String>
}
