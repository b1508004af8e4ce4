/*
 * Wraps a coin amount as a Parcelable so it can pass between Android components; the parcel holds
 * just the one long, written by writeToParcel and read back by the parcel constructor.
 */
package app.task.model

import android.os.Parcel
import android.os.Parcelable

class Coins() : Parcelable {
    var amount = 0L

    constructor(parcel: Parcel) : this() {
        amount = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
    }

    companion object CREATOR : Parcelable.Creator<Coins> {
        override fun createFromParcel(parcel: Parcel): Coins {
            return Coins(parcel)
        }

        override fun newArray(size: Int): Array<Coins?> {
            return arrayOfNulls(size)
        }
    }
}
