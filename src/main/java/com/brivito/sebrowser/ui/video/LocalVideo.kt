/*
 * Holds one video entry for a sectioned list and can be passed between Android components as a
 * Parcelable. An entry with a blank videoId acts as a section header. Equality and hashing depend
 * only on videoId and path. writeToParcel and Creator must write and read the fields in the same
 * fixed order.
 */
package com.brivito.sebrowser.ui.video

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.SectionEntity

class LocalVideo(
    /** 视频id  */
    var videoId: String = "",
    /** 视频标题  */
    var title: String = "",
    /** 视频大小  */
    var size: Long = 0,
    /** 视频修改日期  */
    var upDate: String = "",
    /** 时长  */
    var duration: Int = 0,
    /** 视频路径  */
    var path: String = "",
    /** 区别是来源于本地还是网络  */
    var isLocal: Boolean = true,
    /** 观看位置  */
    var currentPosition: Int = 0
) : Parcelable, SectionEntity {

    /**
     * Title, size, date, duration and watch position are ignored, so two entries for the same id
     * and path count as equal even if their progress differs.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is LocalVideo) {
            videoId == other.videoId && path == other.path
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = path.hashCode() + 31
        // The hash uses the same two fields as equals. A blank id adds 0, so "" and " " hash
        // alike, which equals permits.
        result = 31 * result + if (videoId.isBlank()) 0 else videoId.hashCode()
        return result
    }

    /** An entry without a video id is a section header */
    override val isHeader: Boolean
        get() = videoId.isBlank()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(title)
        parcel.writeLong(size)
        parcel.writeString(upDate)
        parcel.writeInt(duration)
        parcel.writeString(path)
        // Parcel has no boolean slot here, so the flag travels as 1 or 0 and is read back as "not
        // zero".
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeInt(currentPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LocalVideo> {

        /**
         * The arguments follow the constructor order, which matches the write order exactly. The
         * non-null asserts throw if a string slot reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): LocalVideo {
            return LocalVideo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LocalVideo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalVideo> = Creator()
    }

}
