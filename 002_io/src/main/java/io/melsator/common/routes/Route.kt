/*
 * Lists fixed routes, each paired with a constant string label held in analyticsName.
 */
package io.melsator.common.routes

enum class Route(val analyticsName: String) {
    STATISTICS("statistics"),
    TWITTER("twitter"),
    /**
     * Labels need not echo constant names: WHOS_WATCHING carries "whoWatching".
     */
    WHOS_WATCHING("whoWatching"),
    CHAT("chat"),
    VOICE_CHAT("voiceChat"),
    PROFILE("profile"),
    IN_PLAY("inplay"),
    MERCHANDISE( "merchandise"),
    CONTESTS( "contests")
}
