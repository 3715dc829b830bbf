package io.melsator.sdk.ad

/**
 * Defines general parameters for buttons on the ad
 */
sealed interface Button {
    /**
     * The [ReturnToVideo] button parameter enables buttons with solid-fill style
     * with the "Return to video" title that continues the video in the standard player.
     */
    object ReturnToVideo: Button

    /**
     * The [Simple] button parameter enables buttons consisting of a simple text link
     * and an optional arrow icon. You can forward users to an external web page.
     *
     * Note:
     * You can also open an in-app web page with the help of
     * MelsaTor’s built-in WebView integration.
     *
     * @property text the button text
     * @property url page URL string
     * @property iconUrl icon url string
     */
    data class Simple(val text: String, val url: String, val iconUrl: String? = null): Button

}
