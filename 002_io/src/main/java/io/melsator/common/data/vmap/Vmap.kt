/*
 * Root of a VMAP document: the <vmap:VMAP> element and its ad breaks. Simple XML matches the
 * elements by local name, so the vmap: prefix needs no mapping here.
 */
package io.melsator.common.data.vmap

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "VMAP", strict = false)
data class Vmap(
    @param:ElementList(inline = true, name = "AdBreak", required = false)
    @get:ElementList(inline = true, name = "AdBreak", required = false)
    val adBreak: List<AdBreak>?,
)
