/*
 * Serializable question options for factoids, holding an overlay mode, the factoid, and an
 * optional pair of nullable background image strings.
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.main.SLROverlayMode
import kotlinx.serialization.Serializable

@Serializable
data class FactoidOptions(
    val overlayMode: SLROverlayMode,
    val factoid: Factoid,
    override val backgroundImage: Pair<String?, String?>?
) : QuestionOptions
