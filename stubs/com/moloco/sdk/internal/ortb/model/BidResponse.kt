package com.moloco.sdk.internal.ortb.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Stand-ins for the Moloco SDK's OpenRTB bid response model: seat bids of bids, each with its ad
 * markup, price, win notice URL and meta. The build has no serialization compiler plugin, so the
 * serializer (found through the companion's `serializer()`, as the plugin would place it) reads
 * the JSON by hand.
 */
data class BidResponse(val seatbids: List<SeatBid>) {
    companion object {
        fun serializer(): KSerializer<BidResponse> = BidResponseSerializer
    }
}

data class SeatBid(val bids: List<Bid>)

data class Bid(val adm: String, val price: Double?, val nurl: String?, val meta: JsonObject?)

private object BidResponseSerializer : KSerializer<BidResponse> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BidResponse")

    override fun deserialize(decoder: Decoder): BidResponse {
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        return BidResponse(root.getValue("seatbid").jsonArray.map { seat ->
            SeatBid(seat.jsonObject.getValue("bid").jsonArray.map { element ->
                val bid = element.jsonObject
                Bid(
                    adm = bid.getValue("adm").jsonPrimitive.content,
                    price = bid["price"]?.jsonPrimitive?.doubleOrNull,
                    nurl = bid["nurl"]?.jsonPrimitive?.contentOrNull,
                    meta = bid["ext"]?.jsonObject,
                )
            })
        })
    }

    override fun serialize(encoder: Encoder, value: BidResponse) = throw UnsupportedOperationException("bid responses are only read")
}
