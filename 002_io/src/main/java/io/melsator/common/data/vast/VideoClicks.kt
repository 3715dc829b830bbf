/*
 * The <VideoClicks> of a Linear creative: where a click leads and the pixel it fires.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "VideoClicks", strict = false)
data class VideoClicks(
    @param:Element(name = "ClickThrough", required = false)
    @get:Element(name = "ClickThrough", required = false)
    val clickThrough: NonLinearClickThrough?,
    @param:Element(name = "ClickTracking", required = false)
    @get:Element(name = "ClickTracking", required = false)
    val clickTracking: String?,
)
