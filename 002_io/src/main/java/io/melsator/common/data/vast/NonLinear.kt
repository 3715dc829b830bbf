/*
 * Maps one VAST NonLinear creative from XML into an immutable data class, using the Simple XML
 * framework. Its size and layout attributes are read as plain values. The nested StaticResource,
 * NonLinearClickThrough and NonLinearClickTracking elements are parsed into their own types in
 * this package. AdParameters is kept only as raw text.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Because strict = false, the parser skips any elements and attributes not declared here. Each
 * property has the same annotation on its getter and on its constructor parameter. This lets
 * Simple XML build the class through its constructor, matching each parameter to its XML name.
 */
@Root(name = "NonLinear", strict = false)
data class NonLinear(
        @get:Attribute(name = "id", required = false)
        @param:Attribute(name = "id", required = false)
        val id: String?,
        @get:Attribute(name = "width", required = false)
        @param:Attribute(name = "width", required = false)
        val width: Int,
        @get:Attribute(name = "height", required = false)
        @param:Attribute(name = "height", required = false)
        val height: Int,
        @get:Attribute(name = "minSuggestedDuration", required = false)
        @param:Attribute(name = "minSuggestedDuration", required = false)
        val minSuggestedDuration: String?,
        @get:Attribute(name = "scalable", required = false)
        @param:Attribute(name = "scalable", required = false)
        val scalable: Boolean?,
        @get:Attribute(name = "maintainAspectRatio", required = false)
        @param:Attribute(name = "maintainAspectRatio", required = false)
        val maintainAspectRatio: Boolean?,
        @get:Element(name = "AdParameters", required = false)
        @param:Element(name = "AdParameters", required = false)
        val adParameters: String?,
        @get:Element(name = "StaticResource", required = false)
        @param:Element(name = "StaticResource", required = false)
        val staticResource: StaticResource?,
        @get:Element(name = "NonLinearClickThrough", required = false)
        @param:Element(name = "NonLinearClickThrough", required = false)
        val nonLinearClickThrough: NonLinearClickThrough?,
        @get:Element(name = "NonLinearClickTracking", required = false)
        @param:Element(name = "NonLinearClickTracking", required = false)
        val nonLinearClickTracking: NonLinearClickTracking?
)
