package io.melsator.sdk.base

/**
 * Navigator of the top overlay, the sheet that opens above the main overlay for questions,
 * factoids, promotions and ads.
 */
interface TopOverlayNavigator : Navigator
