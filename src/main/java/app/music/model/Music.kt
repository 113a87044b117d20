package app.music.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Equality covers every field, including the mutable contentUri and filepath, so changing either
 * changes the diff result.
 */
@Entity(tableName = "music")
data class Music(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Int?,
    @JvmField val rid: String,
    @JvmField val createdAt: Date,
    @JvmField val updatedAt: Date,
    @JvmField val title: String,
    @JvmField val titleKana: String?,
    @JvmField val artist: String,
    @JvmField val artistKana: String,
    @JvmField val tieup: String?,
    @JvmField var contentUri: String?,
    @JvmField var filepath: String,
    @JvmField val isMusic: Boolean,
    @JvmField val isRingtone: Boolean,
    @JvmField val isNotification: Boolean,
    @JvmField val isAlarm: Boolean
)
