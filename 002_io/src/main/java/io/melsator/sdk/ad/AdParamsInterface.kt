/*
 * Exposes ad display inputs as flows: a background image pair keyed by overlay mode, an optional
 * banner and an optional sponsorship.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.Sponsorship

import kotlinx.coroutines.flow.Flow

internal interface AdParamsInterface {

    val backgroundImage: Flow<Pair<SLROverlayMode, Pair<String?, String?>?>>

    val banner: Flow<Banner?>

    val sponsorship: Flow<Sponsorship?>
}
