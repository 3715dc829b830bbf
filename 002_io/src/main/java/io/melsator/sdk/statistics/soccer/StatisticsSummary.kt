/*
 * Singleton ViewEvent without fields; matching it needs no value comparison.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object StatisticsSummary : ViewEvent
