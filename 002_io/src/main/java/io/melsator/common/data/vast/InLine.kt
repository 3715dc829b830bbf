/*
 * Body of a VAST <InLine> or <Wrapper> ad. A wrapper carries VASTAdTagURI and usually only
 * tracking; an inline ad carries the creatives. Every <Impression> pixel is kept.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root(strict = false)
data class InLine(
    @param:Element(name = "AdSystem", required = false)
    @get:Element(name = "AdSystem", required = false)
    val adSystem: String?,
    @param:Element(name = "AdTitle", required = false)
    @get:Element(name = "AdTitle", required = false)
    val adTitle: String?,
    @param:Element(name = "Advertiser", required = false)
    @get:Element(name = "Advertiser", required = false)
    val advertiser: String?,
    @param:Element(name = "Error", required = false)
    @get:Element(name = "Error", required = false)
    val error: String?,
    @param:ElementList(inline = true, name = "Impression", required = false)
    @get:ElementList(inline = true, name = "Impression", required = false)
    val impression: List<Impression>?,
    @param:Element(name = "VASTAdTagURI", required = false)
    @get:Element(name = "VASTAdTagURI", required = false)
    val VASTAdTagURI: String?,
    @param:Path("Creatives")
    @param:ElementList(inline = true, name = "Creative", required = false)
    @get:Path("Creatives")
    @get:ElementList(inline = true, name = "Creative", required = false)
    val creatives: List<Creative>?,
    @param:Path("Extensions")
    @param:ElementList(inline = true, name = "Extension", required = false)
    @get:Path("Extensions")
    @get:ElementList(inline = true, name = "Extension", required = false)
    val extensions: List<Extension>?,
)
