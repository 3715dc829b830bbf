/*
 * The three presentation modes a factoid can take.
 */
package io.melsator.sdk.predictions.factoid

enum class FactoidViewType {
    POPUP,
    FULL_SCREEN,
    OVERLAY
}
