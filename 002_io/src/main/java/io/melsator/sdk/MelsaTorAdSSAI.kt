package io.melsator.sdk

import io.melsator.sdk.ad.macros.AdTagMacroStore
import io.melsator.sdk.ad.macros.toMacroContext
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.ad.ssai.SsaiSignalDispatcher
import io.melsator.sdk.ad.ssai.domain.SsaiConfig

/**
 * Stateless facade for SSAI-mode signal injection.
 *
 * Signal methods forward to [SsaiSignalDispatcher], the base URL goes to
 * [SsaiConfig] and ticks go to [SsaiAdProcessor].
 *
 * All entry points throw [MelsaTor.errorInitialize] if called before
 * the SDK is initialized.
 */
object MelsaTorAdSSAI {

    @Throws(SLRException::class)
    private fun ensureInitialized() {
        // Every public method calls this before any Koin lookup, so nothing is dispatched before
        // initialization.
        if (!MelsaTor.isInitialized()) throw MelsaTor.errorInitialize
    }

    /** Forwards an EMSG signal. */
    @Throws(SLRException::class)
    fun dispatchEmsgSignal(schemeIdUri: String, value: String, messageData: ByteArray) {
        ensureInitialized()
        // The dispatcher is resolved from the root scope on every call; this object caches
        // nothing.
        MelsaTor.koin.get<SsaiSignalDispatcher>().onEmsg(
            schemeIdUri = schemeIdUri,
            value = value,
            messageData = messageData
        )
    }

    /** Forwards a creative with its VAST URL. */
    @Throws(SLRException::class)
    fun dispatchCreative(creativeId: String, vastUrl: String) {
        ensureInitialized()
        MelsaTor.koin.get<SsaiSignalDispatcher>().onSignal(
            creativeId = creativeId,
            vastUrl = vastUrl
        )
    }

    /** Forwards a creativeId only. */
    @Throws(SLRException::class)
    fun dispatchCreativeId(creativeId: String) {
        ensureInitialized()
        MelsaTor.koin.get<SsaiSignalDispatcher>().onCreativeId(creativeId)
    }

    /** Forwards an ad break. */
    @Throws(SLRException::class)
    fun dispatchAdBreak(adBreak: MelsaTorAdBreakInfo) {
        ensureInitialized()
        // The break is forwarded unchanged; none of its fields are checked here.
        MelsaTor.koin.get<SsaiSignalDispatcher>().onAdBreak(adBreak)
    }

    /**
     * Sets the base URL used to resolve creatives.
     */
    @Throws(SLRException::class)
    fun setCreativesBaseUrl(baseUrl: String) {
        ensureInitialized()
        // The base URL goes to SsaiConfig, not to the signal dispatcher.
        MelsaTor.koin.get<SsaiConfig>().creativesBaseUrl = baseUrl
    }

    /**
     * Sets the consent and click values that ad tag macros expand to.
     */
    @Throws(SLRException::class)
    fun setAdTagParameters(parameters: SLRAdTagParameters) {
        ensureInitialized()
        MelsaTor.koin.get<AdTagMacroStore>().current = parameters.toMacroContext()
    }

    /**
     * Drives the SSAI [SsaiAdProcessor] from the host player's tick.
     * `wallClockMs` is forwarded only when provided.
     */
    @Throws(SLRException::class)
    fun dispatchTick(
        positionMs: Long,
        wallClockMs: Long? = null,
    ) {
        ensureInitialized()
        // Resolved once, so both calls below reach the same processor instance.
        val processor = MelsaTor.koin.get<SsaiAdProcessor>()
        // Always feed the playhead first.
        processor.onPlayhead(positionMs)
        // Then the wall-clock anchor when the host has one.
        if (wallClockMs != null) processor.onWallClock(wallClockMs)
    }
}
