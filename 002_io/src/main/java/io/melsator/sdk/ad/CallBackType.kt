/*
 * Pairs each ad callback kind with its event-name string, and looks a received name back up to its
 * constant.
 */
package io.melsator.sdk.ad

enum class CallBackType(val value: String) {
    AD_READY(value = "slGptAdReady"),

    AD_LOADED(value = "slGptAdLoaded"),

    AD_ERROR(value = "slGptAdError"),

    AD_CLICK(value = "slGptAdClick");

    companion object {
        /**
         * Exact, case-sensitive match; unknown names give null.
         */
        fun map(value: String): CallBackType? {
            return when (value) {
                AD_READY.value -> AD_READY
                AD_LOADED.value -> AD_LOADED
                AD_ERROR.value -> AD_ERROR
                AD_CLICK.value -> AD_CLICK
                else -> null
            }
        }
    }
}
