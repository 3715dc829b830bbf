/*
 * Maps each AdManager value to the hint that classify consumes; unset and unrecognized values give
 * UNSET, so classification falls back to the URL.
 */
@file:JvmName("VastProviderKt")

package io.melsator.sdk.ad.vast

import com.melsator.interactive.gam.AdManager

public fun AdManager.toHint(): AdManagerHint = when (this) {
    AdManager.AD_MANAGER_GOOGLE_AD -> AdManagerHint.GOOGLE
    AdManager.AD_MANAGER_PUBMATIC, AdManager.AD_MANAGER_MAGNITE -> AdManagerHint.NON_GOOGLE
    AdManager.AD_MANAGER_UNSET, AdManager.UNRECOGNIZED -> AdManagerHint.UNSET
}
