package io.melsator.sdk.ad

/**
 * An object that describes the mode in which the Close button is displayed on the ad impression
 */
enum class AdPauseButtonMode {
    /**
     *  Close button is visible
     */
    Button,

    /**
     * Close button is visible and has a custom text
     */
    Resume,

    /**
     * Close button is invisible
     */
    None,

}
