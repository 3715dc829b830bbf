/*
 * Wraps one advertising video as a ViewEvent; two events are equal when their videos are equal.
 */
package io.melsator.sdk.main

import io.melsator.common.mvvm.ViewEvent
import io.melsator.sdk.model.advertising.AdvertisingVideo

internal data class PlayAdvertising(
    val adv: AdvertisingVideo
) : ViewEvent
