/*
 * Describes one purpose entry with its type, id, texts and illustration strings, and makes it
 * Parcelable. writeToParcel and PurposeDataCreator must keep the same field order: type name, id,
 * name, description, then the string list.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable


data class PurposeData(
    val purposeType: PurposeType,
    val id: Int,
    val name: String,
    val description: String,
    val illustrations: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The enum is stored by its name. PurposeType.valueOf throws IllegalArgumentException on
        // reading a name that has no matching constant.
        out.writeString(purposeType.name)
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        // createStringArrayList on the read side pairs with writeStringList here. A null list read
        // back fails at the !! in the creator.
        out.writeStringList(illustrations)
    }

    class PurposeDataCreator : Parcelable.Creator<PurposeData> {
        override fun createFromParcel(parcel: Parcel): PurposeData {
            return PurposeData(
                purposeType = PurposeType.valueOf(parcel.readString()!!),
                id = parcel.readInt(),
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                illustrations = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PurposeData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurposeData> = PurposeDataCreator()
    }
}
