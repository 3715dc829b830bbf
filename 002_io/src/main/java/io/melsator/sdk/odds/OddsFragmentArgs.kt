/*
 * The odds sheet's navigation arguments (start of the oddsGraph): the host's favourite betting
 * selections, passed on to the betting screen.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.BettingFavorite

data class OddsFragmentArgs(
    val favorites: List<BettingFavorite>? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelableArray("favorites", this@OddsFragmentArgs.favorites?.toTypedArray())
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("favorites", this@OddsFragmentArgs.favorites?.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OddsFragmentArgs {
            bundle.classLoader = OddsFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return OddsFragmentArgs(bundle.getParcelableArray("favorites")?.map { it as BettingFavorite })
        }
    }
}
