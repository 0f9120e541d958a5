package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.BidResponse
import com.moloco.sdk.internal.ortb.model.SeatBid

/**
 * Matches the literal text ${AUCTION_PRICE}; the dollar sign and braces are escaped.
 */
private val auctionPriceRegex = Regex("\\$\\{AUCTION_PRICE\\}")

/**
 * Replaces the auction price macro in each bid's markup and notice URL
 * with the bid's price, or with an empty string when the bid has no price.
 */
internal fun replaceAuctionPrice(bidResponse: BidResponse): BidResponse = BidResponse(
    seatbids = bidResponse.seatbids.map { seatBid ->
        SeatBid(
            bids = seatBid.bids.map { bid ->
                val price = bid.price

                // A new Bid is built carrying only adm, price, nurl and meta. For example, price
                // 1.5 turns "p=${AUCTION_PRICE}" into "p=1.5".
                Bid(
                    adm = auctionPriceRegex.replace(
                        bid.adm, price?.toString() ?: ""
                    ),
                    price = price,
                    nurl = bid.nurl?.let {
                        // A null nurl stays null.
                        auctionPriceRegex.replace(
                            it,
                            price?.toString() ?: ""
                        )
                    },
                    meta = bid.meta
                )
            }
        )
    }
)
