/*
 * Singleton view event, carrying no data, that tells the screen to show the leaderboard tab.
 */
package io.melsator.sdk.predictions.leaderboard

import io.melsator.common.mvi.SLRViewEvent

object SelectLeaderboardTab : SLRViewEvent
