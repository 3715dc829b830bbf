@file:JvmName("AdTagMacrosKt")

package io.melsator.sdk.ad.macros

import io.melsator.sdk.SLRAdTagParameters

/**
 * Project [SLRAdTagParameters] into an [AdTagMacroContext].
 */
fun SLRAdTagParameters.toMacroContext(): AdTagMacroContext = AdTagMacroContext(
    gdprApplies = gdprApplies,
    gdprConsent = gdprConsent,
    clickMacro = clickMacro
)
