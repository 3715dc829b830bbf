/*
 * Declares only a private TAG string, usable solely within this file.
 */
package io.melsator.sdk.statistics.baseball

private const val TAG = "BaseballBoxScoreFragment"
