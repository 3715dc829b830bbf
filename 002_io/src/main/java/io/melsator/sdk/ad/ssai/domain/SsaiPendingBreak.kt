package io.melsator.sdk.ad.ssai.domain

/**
 * One row in the pending-break SSAI queue: the resolved creative plus the
 * [beaconCoordinator] that fires its beacons.
 */
internal data class SsaiPendingBreak internal constructor(
    public val creative: SsaiEnrichedCreative,
    public val beaconCoordinator: SsaiBeaconCoordinator,
    /** Source-player position (ms) when the break entered. Null until then. */
    public var enterPositionMs: Long? = null,
    public var endFired: Boolean = false,
    public var impressionFired: Boolean = false,
)
