/*
 * Maps a VAST Linear XML element onto an immutable Kotlin value through Simple XML annotations.
 * Each property carries the same annotation on its constructor parameter and on its getter, so the
 * framework fills the object through the constructor when reading and reads values back through
 * the getters when writing. Icons and MediaFiles are wrapper elements: Path steps into the
 * wrapper, and the inline ElementList gathers the repeated children directly inside it.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Setting strict to false lets parsing skip unknown elements and attributes instead of failing,
 * and since every member is marked not required, an absent child leaves its property null.
 */
@Root(name = "Linear", strict = false)
data class Linear(

    @param:Attribute(name = "skipoffset", required = false)
    @get:Attribute(name = "skipoffset", required = false)
    val skipoffset: String?,

    @param:Element(name = "Duration", required = false)
    @get:Element(name = "Duration", required = false)
    val duration: String?,

    @param:Element(name = "TrackingEvents", required = false)
    @get:Element(name = "TrackingEvents", required = false)
    val trackingEvents: TrackingEvents?,

    @param:Element(name = "VideoClicks", required = false)
    @get:Element(name = "VideoClicks", required = false)
    val videoClicks: VideoClicks?,

    @param:Path("Icons")
    @param:ElementList(inline = true, name = "Icon", required = false)
    @get:Path("Icons")
    @get:ElementList(inline = true, name = "Icon", required = false)
    val icons: List<Icon>?,

    @param:Path("MediaFiles")
    @param:ElementList(inline = true, name = "MediaFile", required = false)
    @get:Path("MediaFiles")
    @get:ElementList(inline = true, name = "MediaFile", required = false)
    val mediaFiles: List<MediaFile>?

)
