/*
 * Models a betting favorite, identified by name, id and BettingFavoriteType, that
 * kotlinx.serialization can serialize and Android can pass as a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: name, icon, id, then the type's name.
 */
package io.melsator.sdk.model.sdksettings

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BettingFavorite(
    val name: String,
    val icon: String? = null,
    val id: Long,
    val type: BettingFavoriteType
) : Parcelable {

    // Written out by hand in place of the @Parcelize synthetic, which this build has no compiler
    // plug-in for.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeLong(id)
        // Written as the enum's name, so reordering the constants leaves parcels readable but
        // renaming one does not.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BettingFavorite> {
        /**
         * A null name becomes empty and a null type falls back to UNRECOGNIZED, but an unknown
         * non-null type name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): BettingFavorite = BettingFavorite(
            name = parcel.readString().orEmpty(),
            icon = parcel.readString(),
            id = parcel.readLong(),
            type = BettingFavoriteType.valueOf(parcel.readString() ?: BettingFavoriteType.UNRECOGNIZED.name),
        )

        override fun newArray(size: Int): Array<BettingFavorite?> = arrayOfNulls(size)
    }
}
