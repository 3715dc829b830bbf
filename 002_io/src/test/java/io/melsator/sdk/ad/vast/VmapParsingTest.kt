/*
 * Reads a fixed VMAP document with the Simple XML Persister and checks the model fields that
 * callers read back. The preroll break carries only an ad tag URI. The midroll break carries an
 * inline VAST ad with impressions, one linear creative, media files, an icon and an extension. The
 * document lives in a string field and is parsed once inside the single test. The test passes only
 * if the models accept the vmap: prefixes, the CDATA bodies and the unmodelled Unknown element.
 * Each assertion then walks the nested optional properties from the break down to the ad.
 */
package io.melsator.sdk.ad.vast

import io.melsator.common.data.vmap.Vmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.simpleframework.xml.core.Persister

/**
 * A VMAP as an ad server sends it (vmap: namespace, CDATA, unknown elements) read into the
 * models the ad repository maps from.
 */
class VmapParsingTest {

    /**
     * The document holds two AdBreak elements in this order. The first only points to a tag URI.
     * The second embeds a whole VAST 3.0 InLine ad plus break-level tracking. The tag URI's CDATA
     * body keeps its surrounding spaces, so the assertions trim it. trimIndent drops the common
     * indentation and the leading blank line, so the XML declaration starts the string.
     */
    private val vmap = """
        <?xml version="1.0" encoding="UTF-8"?>
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="start" breakType="linear" breakId="preroll">
            <vmap:AdSource id="preroll-ad-1" allowMultipleAds="false" followRedirects="true">
              <vmap:AdTagURI templateType="vast3"><![CDATA[ http://localhost/vast/wrapper.xml?x=1 ]]></vmap:AdTagURI>
            </vmap:AdSource>
          </vmap:AdBreak>
          <vmap:AdBreak timeOffset="00:00:15.000" breakType="linear" breakId="midroll-1">
            <vmap:AdSource id="midroll-1-ad-1" allowMultipleAds="true">
              <vmap:VASTAdData>
                <VAST version="3.0">
                  <Ad id="a1">
                    <InLine>
                      <AdSystem>Local</AdSystem>
                      <AdTitle>Mid roll</AdTitle>
                      <Impression id="i1"><![CDATA[http://localhost/imp]]></Impression>
                      <Impression id="i2"><![CDATA[http://localhost/imp2]]></Impression>
                      <Creatives>
                        <Creative id="c1" sequence="1">
                          <Linear skipoffset="00:00:05">
                            <Duration>00:00:10.500</Duration>
                            <TrackingEvents>
                              <Tracking event="start"><![CDATA[http://localhost/start]]></Tracking>
                              <Tracking event="complete"><![CDATA[http://localhost/complete]]></Tracking>
                            </TrackingEvents>
                            <VideoClicks>
                              <ClickThrough><![CDATA[http://localhost/landing]]></ClickThrough>
                              <ClickTracking><![CDATA[http://localhost/click]]></ClickTracking>
                            </VideoClicks>
                            <MediaFiles>
                              <MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[http://localhost/v360.mp4]]></MediaFile>
                              <MediaFile delivery="streaming" type="application/x-mpegURL" width="1280" height="720"><![CDATA[http://localhost/v.m3u8]]></MediaFile>
                            </MediaFiles>
                            <Icons>
                              <Icon program="GoogleWhyThisAd">
                                <StaticResource creativeType="image/png"><![CDATA[http://localhost/icon.png]]></StaticResource>
                                <IconClicks>
                                  <IconClickFallbackImages>
                                    <IconClickFallbackImage width="10" height="10"><AltText>Why this ad</AltText></IconClickFallbackImage>
                                  </IconClickFallbackImages>
                                </IconClicks>
                              </Icon>
                            </Icons>
                          </Linear>
                        </Creative>
                      </Creatives>
                      <Extensions>
                        <Extension type="non_linear_about_this_ad"><Unknown/></Extension>
                      </Extensions>
                    </InLine>
                  </Ad>
                </VAST>
              </vmap:VASTAdData>
            </vmap:AdSource>
            <vmap:TrackingEvents>
              <vmap:Tracking event="breakStart"><![CDATA[http://localhost/breakStart]]></vmap:Tracking>
              <vmap:Tracking event="breakEnd"><![CDATA[http://localhost/breakEnd]]></vmap:Tracking>
            </vmap:TrackingEvents>
          </vmap:AdBreak>
        </vmap:VMAP>
    """.trimIndent()

    @Test
    fun vmapBreaksCarryTheirTagOrInlineVast() {
        // The third argument, false, turns strict mode off. Elements and attributes with no mapped
        // field, such as Unknown, are then skipped instead of failing the read.
        val parsed = Persister().read(Vmap::class.java, vmap, false)

        // Destructuring takes the list's first two breaks in document order. The !! makes a VMAP
        // read with no break list fail right here.
        val (preroll, midroll) = parsed.adBreak!!
        assertEquals("http://localhost/vast/wrapper.xml?x=1", preroll.adSource?.adTagURI?.trim())
        // The tag-only break must leave VASTAdData null, which is what tells it apart from the
        // midroll's inline source.
        assertNull(preroll.adSource?.VASTAdData)

        assertEquals(listOf("breakStart", "breakEnd"), midroll.trackingEvents?.trackings?.map { it.event })
        // The !! here and on inLine below fail the test at once if the VAST mapping loses either
        // level.
        val ad = midroll.adSource?.VASTAdData?.vast?.ad!!
        val inLine = ad.inLine!!
        assertEquals("a1", ad.id)
        // The ad read here is an InLine one, so wrapper stays null.
        assertNull(ad.wrapper)
        assertEquals(listOf("http://localhost/imp", "http://localhost/imp2"), inLine.impression?.map { it.link?.trim() })
        val linear = inLine.creatives!!.single().linear!!
        // Duration and skip offset stay raw strings, milliseconds included; through toSeconds,
        // 00:00:10.500 would become 10.
        assertEquals("00:00:10.500", linear.duration)
        assertEquals("00:00:05", linear.skipoffset)
        // Media files keep document order: 360 comes from the progressive MP4, then 720 from the
        // streaming playlist.
        assertEquals(listOf(360, 720), linear.mediaFiles?.map { it.height })
        assertEquals("http://localhost/landing", linear.videoClicks?.clickThrough?.link?.trim())
        // ClickThrough maps to an object with a link, while ClickTracking maps straight to its
        // text. Both still need trim for the CDATA whitespace.
        assertEquals("http://localhost/click", linear.videoClicks?.clickTracking?.trim())
        val icon = linear.icons!!.single()
        assertEquals("image/png", icon.staticResource?.creativeType)
        // The fallback image sits two levels under IconClicks, yet the model exposes it as a list
        // directly on iconClicks. single() also checks that there is exactly one.
        assertEquals("Why this ad", icon.iconClicks?.iconClickFallbackImage?.single()?.altText)
        // The extension's Unknown child is dropped by the non-strict read, and only the type
        // attribute is checked.
        assertEquals("non_linear_about_this_ad", inLine.extensions?.single()?.type)
    }
}
