/*
 * Contract turning an emsg's scheme, value and payload into an optional SsaiSignal.
 */
package io.melsator.sdk.ad.ssai.domain

interface SsaiEmsgParser {
    fun parse(schemeIdUri: String, value: String, messageData: ByteArray): SsaiSignal?
}
