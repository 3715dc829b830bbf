/*
 * Stateless singleton ViewEvent; as an object, every dispatch shares one instance.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object FillViewPager : ViewEvent
