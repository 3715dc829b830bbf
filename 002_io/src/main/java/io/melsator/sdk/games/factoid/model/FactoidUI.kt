/*
 * Holds a factoid's display values; Factoid.toUi fills it after applying text fallbacks and
 * choosing the media.
 */
package io.melsator.sdk.games.factoid.model

import io.melsator.sdk.ad.model.AdUi.MediaContent

public class FactoidUI(

    public val title: String?,

    public val description: String?,

    public val linkUrl: String?,

    public val linkLabel: String?,

    public val isCircle: Boolean,

    public val mediaContent: MediaContent?,

    public val notificationImage: String?
)
