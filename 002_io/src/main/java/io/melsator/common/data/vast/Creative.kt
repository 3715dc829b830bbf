/*
 * One VAST <Creative>: a Linear video, NonLinearAds, or a list of companion banners.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * A creative normally fills only one of linear, nonLinearAds and companions, and the others stay
 * null. Path("CompanionAds") with an inline list reads the Companion children straight out of the
 * <CompanionAds> wrapper, so no wrapper class is needed. When that wrapper is absent, companions
 * is null rather than an empty list. Each annotation sits on both the parameter and the getter so
 * Simple XML can build this immutable data class through its constructor.
 */
@Root(name = "Creative", strict = false)
data class Creative(
    @param:Attribute(name = "id", required = false)
    @get:Attribute(name = "id", required = false)
    val id: String?,
    @param:Attribute(name = "sequence", required = false)
    @get:Attribute(name = "sequence", required = false)
    val sequence: Int?,
    @param:Element(name = "Linear", required = false)
    @get:Element(name = "Linear", required = false)
    val linear: Linear?,
    @param:Element(name = "NonLinearAds", required = false)
    @get:Element(name = "NonLinearAds", required = false)
    val nonLinearAds: NonLinearAds?,
    @param:Path("CompanionAds")
    @param:ElementList(inline = true, name = "Companion", required = false)
    @get:Path("CompanionAds")
    @get:ElementList(inline = true, name = "Companion", required = false)
    val companions: List<Companion>?,
)
