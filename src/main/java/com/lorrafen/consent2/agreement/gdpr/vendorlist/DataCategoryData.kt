/*
 * Carries a data category's id and name and makes it Parcelable. writeToParcel writes the id and
 * then the name, and DataCategoryCreator reads them back in the same order, so the two must change
 * together.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

data class DataCategoryData(
    val id: Int,
    val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    class DataCategoryCreator : Parcelable.Creator<DataCategoryData> {
        override fun createFromParcel(parcel: Parcel): DataCategoryData {
            // A null name read from the parcel throws NullPointerException at the !!.
            return DataCategoryData(
                id = parcel.readInt(),
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DataCategoryData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataCategoryData> = DataCategoryCreator()
    }
}
