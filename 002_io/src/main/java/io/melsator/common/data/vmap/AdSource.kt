/*
 * A break's <vmap:AdSource>: either an <AdTagURI> to fetch a VAST from, or <VASTAdData> holding
 * the VAST inline.
 */
package io.melsator.common.data.vmap

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "AdSource", strict = false)
data class AdSource(
    @param:Attribute(name = "id", required = false)
    @get:Attribute(name = "id", required = false)
    val id: String?,
    @param:Attribute(name = "allowMultipleAds", required = false)
    @get:Attribute(name = "allowMultipleAds", required = false)
    val allowMultipleAds: Boolean?,
    @param:Element(name = "AdTagURI", required = false)
    @get:Element(name = "AdTagURI", required = false)
    val adTagURI: String?,
    @param:Element(name = "VASTAdData", required = false)
    @get:Element(name = "VASTAdData", required = false)
    val VASTAdData: VASTAdData?,
)
