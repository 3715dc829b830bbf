/*
 * Wraps a VAST NonLinearAds element, which holds an optional TrackingEvents list and one NonLinear
 * creative.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * NonLinear is required by default, so parsing fails when that element is missing.
 */
@Root(name = "NonLinearAds", strict = false)
data class NonLinearAds(
        @get:Element(name = "TrackingEvents", required = false)
        @param:Element(name = "TrackingEvents", required = false)
        val trackingEvents: TrackingEvents?,
        @get:Element(name = "NonLinear")
        @param:Element(name = "NonLinear")
        val nonLinear: NonLinear
)
