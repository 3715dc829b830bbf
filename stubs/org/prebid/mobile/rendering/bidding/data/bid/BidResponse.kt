/*
 * Stand-in for org.prebid.mobile.rendering.bidding.data.bid.BidResponse (Prebid Mobile SDK, not
 * served by Maven Central). Only winningBid (with its adm markup) and the renderer it names are
 * used: the response is read from OpenRTB JSON (seatbid[].bid[]) and the bid with the highest price
 * wins.
 */
package org.prebid.mobile.rendering.bidding.data.bid

import org.json.JSONObject

class BidResponse(json: String) {

    val winningBid: Bid?

    /** The renderer the winning bid names (ext.prebid.meta.renderername). */
    val preferredPluginRendererName: String?

    init {
        val bids = mutableListOf<Bid>()
        val seatBids = JSONObject(json).optJSONArray("seatbid")
        for (i in 0 until (seatBids?.length() ?: 0)) {
            val bidArray = seatBids!!.getJSONObject(i).optJSONArray("bid") ?: continue
            for (j in 0 until bidArray.length()) {
                val bid = bidArray.getJSONObject(j)
                bids += Bid(
                    id = bid.optString("id"),
                    price = bid.optDouble("price", 0.0),
                    adm = bid.optString("adm").takeIf { bid.has("adm") },
                    rendererName = bid.optJSONObject("ext")?.optJSONObject("prebid")?.optJSONObject("meta")
                        ?.optString("renderername")?.ifEmpty { null },
                )
            }
        }
        winningBid = bids.maxByOrNull { it.price }
        preferredPluginRendererName = winningBid?.rendererName
    }
}

/**
 * Stand-in for Prebid's Bid: one bid of a response, with its markup.
 */
class Bid(
    val id: String,
    val price: Double,
    val adm: String?,
    val rendererName: String? = null,
)
