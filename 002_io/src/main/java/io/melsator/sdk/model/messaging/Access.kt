package io.melsator.sdk.model.messaging

/**
 * A Tinode access mode pair: what the user asked for (want) and what the topic granted (given),
 * each a mode string such as "JRWPS".
 */
data class Access(
    val want: String? = null,
    val given: String? = null,
)
