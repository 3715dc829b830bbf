/*
 * Holds the event-kind name used for click-tracking beacons.
 */
@file:JvmName("SsaiBeaconCoordinatorKt")

package io.melsator.sdk.ad.ssai.domain

private const val CLICK_TRACKING: String = "clickTracking"
