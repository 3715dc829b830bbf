/*
 * Collects the Tracking children of a VAST TrackingEvents element into a list.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With inline = true, Tracking elements are read directly under TrackingEvents, with no wrapper
 * element. The list may be null when none appear.
 */
@Root(name = "TrackingEvents", strict = false)
data class TrackingEvents(
        @get:ElementList(name = "Tracking", required = false, inline = true)
        @param:ElementList(name = "Tracking", required = false, inline = true)
        val trackings: List<Tracking>?
)
