/*
 * Derives ad display streams from the repository's shared ad unit state, skipping emissions where
 * the unit or needed field is null. Release clears that shared unit only if it is still the one
 * seen at construction.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.Sponsorship
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

internal class AdParamsInterfaceImpl(
    private val gamesRepo: GamesRepo,
) : AdParamsInterface {

    override val banner: Flow<Banner> = gamesRepo.adUnit
        .map { it?.banner }
        .filterNotNull()

    override val backgroundImage = gamesRepo.adUnit
        .map { q -> q?.let { it.overlayMode to it.options.backgroundImage } }
        .filterNotNull()

    override val sponsorship = gamesRepo.adUnit
        .mapNotNull { q -> q?.sponsorLogo?.let { Sponsorship(it, "") } }

    /**
     * Snapshot taken at construction, so release leaves alone any newer ad unit with a different
     * id.
     */
    private var adUnit = gamesRepo.adUnit.value

    fun release() {
        gamesRepo.adUnit.update { if (it?.id == adUnit?.id) null else it }
    }
}
