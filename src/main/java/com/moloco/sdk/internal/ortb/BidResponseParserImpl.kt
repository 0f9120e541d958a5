package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.ortb.model.BidResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class BidResponseParserImpl(
    private val json: Json,
) : BidResponseParser {
    /**
     * Decoding and macro replacement run on the IO dispatcher. Any exception, including malformed
     * JSON, becomes a Failure carrying the exception's string instead of propagating.
     */
    override suspend fun invoke(responseJson: String): Result<BidResponse, String> =
        withContext(Dispatchers.IO) {
            try {
                Result.Success(
                    replaceAuctionPrice(
                        bidResponse = json.decodeFromString<BidResponse>(responseJson)
                    )
                )
            } catch (e: Exception) {
                Result.Failure("$e")
            }
        }
}
