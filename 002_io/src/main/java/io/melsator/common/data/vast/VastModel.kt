/*
 * Root of a VAST document: the <VAST> element with its version and its <Ad> children. It is what
 * a VAST download parses into and what a VMAP break's <VASTAdData> holds.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "VAST", strict = false)
data class VastModel(
    @param:ElementList(inline = true, name = "Ad", required = false)
    @get:ElementList(inline = true, name = "Ad", required = false)
    val ads: List<Ad>?,
) {
    /**
     * The document's first ad, or null for an empty (no-fill) VAST.
     */
    val ad: Ad?
        get() = ads?.firstOrNull()
}
