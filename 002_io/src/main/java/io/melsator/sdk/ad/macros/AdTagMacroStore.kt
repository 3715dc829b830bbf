package io.melsator.sdk.ad.macros

/**
 * Mutable holder for the current [AdTagMacroContext]; the field is
 * volatile so updates are visible across threads.
 */
class AdTagMacroStore {
    /**
     * Until the first assignment, expansion uses EMPTY, which blanks the GDPR and click macros.
     */
    @Volatile var current: AdTagMacroContext = AdTagMacroContext.EMPTY
}
