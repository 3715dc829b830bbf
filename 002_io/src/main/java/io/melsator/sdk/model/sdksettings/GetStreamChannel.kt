package io.melsator.sdk.model.sdksettings

import android.os.Parcel
import android.os.Parcelable

/**
 * A public chat channel the organization settings list: its Stream channel id and type. It is
 * Parcelable because channel lists travel in navigation arguments.
 */
data class GetStreamChannel(
    val id: String,
    val type: GetStreamChannelType,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetStreamChannel> {
        override fun createFromParcel(parcel: Parcel): GetStreamChannel = GetStreamChannel(
            id = parcel.readString().orEmpty(),
            type = GetStreamChannelType.valueOf(parcel.readString() ?: GetStreamChannelType.LIVESTREAM.name),
        )

        override fun newArray(size: Int): Array<GetStreamChannel?> = arrayOfNulls(size)
    }
}
