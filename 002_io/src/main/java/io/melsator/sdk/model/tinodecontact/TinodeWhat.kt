package io.melsator.sdk.model.tinodecontact

/**
 * The kinds of presence change ("what") of the Tinode protocol that the SDK reacts to; anything
 * else is UNKNOWN.
 */
enum class TinodeWhat(val value: String) {
    ON("on"),
    OFF("off"),
    MSG("msg"),
    UPD("upd"),
    GONE("gone"),
    ACS("acs"),
    READ("read"),
    RECV("recv"),
    UNKNOWN("");

    companion object {
        fun from(value: String?): TinodeWhat = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
