/*
 * Singleton ViewEvent carrying no data; equality checks reduce to reference identity.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object SoccerLineUps : ViewEvent
