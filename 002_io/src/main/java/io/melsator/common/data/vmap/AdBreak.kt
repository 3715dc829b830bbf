/*
 * One <vmap:AdBreak>: when it plays, its ad source (a VAST tag URL or inline VAST data) and the
 * break's own tracking (breakStart, breakEnd).
 */
package io.melsator.common.data.vmap

import io.melsator.common.data.vast.TrackingEvents
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "AdBreak", strict = false)
data class AdBreak(
    @param:Attribute(name = "timeOffset", required = false)
    @get:Attribute(name = "timeOffset", required = false)
    val timeOffset: String?,
    @param:Attribute(name = "breakType", required = false)
    @get:Attribute(name = "breakType", required = false)
    val breakType: String?,
    @param:Attribute(name = "breakId", required = false)
    @get:Attribute(name = "breakId", required = false)
    val breakId: String?,
    @param:Element(name = "AdSource", required = false)
    @get:Element(name = "AdSource", required = false)
    val adSource: AdSource?,
    @param:Element(name = "TrackingEvents", required = false)
    @get:Element(name = "TrackingEvents", required = false)
    val trackingEvents: TrackingEvents?,
)
