/*
 * One <Ad> of a VAST document: either an <InLine> ad or a <Wrapper> that points to another VAST
 * through its VASTAdTagURI. Both children share the InLine shape.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Ad", strict = false)
data class Ad(
    @param:Attribute(name = "id", required = false)
    @get:Attribute(name = "id", required = false)
    val id: String?,
    @param:Attribute(name = "sequence", required = false)
    @get:Attribute(name = "sequence", required = false)
    val sequence: Int?,
    @param:Element(name = "InLine", required = false)
    @get:Element(name = "InLine", required = false)
    val inLine: InLine?,
    @param:Element(name = "Wrapper", required = false)
    @get:Element(name = "Wrapper", required = false)
    val wrapper: InLine?,
)
