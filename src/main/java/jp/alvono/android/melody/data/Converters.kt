package jp.alvono.android.melody.data

import androidx.room.TypeConverter
import java.util.Date

/** Stores dates as milliseconds since the epoch. */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
