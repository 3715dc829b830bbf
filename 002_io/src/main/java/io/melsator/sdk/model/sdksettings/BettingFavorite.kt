package io.melsator.sdk.model.sdksettings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * When decoded, name, id and type are required; a missing icon falls back to null.
 */
@Parcelize
@Serializable
data class BettingFavorite(
    val name: String,
    val icon: String? = null,
    val id: Long,
    val type: BettingFavoriteType
) : Parcelable
