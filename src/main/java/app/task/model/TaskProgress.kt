/*
 * Carries a task's progress details, reward amounts, coins and a token between Android components
 * as a Parcelable; rewardFor picks one of the three reward fields by type.
 */
package app.task.model

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

class TaskProgress() : Parcelable {

    var id = 0L
    var time = 0L
    var count = 0
    var firstReward = 0
    var secondReward = 0
    var defaultReward = 0
    // Not parcelled: set anew on every creation
    var timestamp = SystemClock.elapsedRealtime()

    var title = ""
    var description = ""
    var name = ""
    var imageUrl = ""

    var coins = Coins()

    var token = ""

    /**
     * Reads in writeToParcel's order, which differs from the field declaration order (title comes
     * before time), so both methods must change together. Coins is read with its own class loader
     * and, like each string, asserted non-null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString()!!
        description = parcel.readString()!!
        time = parcel.readLong()
        count = parcel.readInt()
        name = parcel.readString()!!
        imageUrl = parcel.readString()!!
        firstReward = parcel.readInt()
        secondReward = parcel.readInt()
        defaultReward = parcel.readInt()
        coins = parcel.readParcelable<Coins>(Coins::class.java.classLoader)!!
        token = parcel.readString()!!
    }


    /**
     * Type 1 gives firstReward and 2 gives secondReward; any other value, for example 0 or 3,
     * falls back to defaultReward.
     */
    fun rewardFor(type: Int): Int {
        return when (type) {
            1 -> firstReward
            2 -> secondReward
            else -> defaultReward
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeLong(time)
        dest.writeInt(count)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeInt(firstReward)
        dest.writeInt(secondReward)
        dest.writeInt(defaultReward)
        dest.writeParcelable(coins, flags)
        dest.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<TaskProgress> {
        override fun createFromParcel(parcel: Parcel): TaskProgress {
            return TaskProgress(parcel)
        }

        override fun newArray(size: Int): Array<TaskProgress?> {
            return arrayOfNulls(size)
        }
    }
}
