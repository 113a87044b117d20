package app.music.model

import java.util.Date

/**
 * Equality covers every field, including the mutable content_uri and filepath, so changing either
 * changes the diff result.
 */
data class Music(
    val id: Int?,
    val rid: String,
    val created_at: Date,
    val updated_at: Date,
    val title: String,
    val title_kana: String?,
    val artist: String,
    val artist_kana: String,
    val tieup: String?,
    var content_uri: String?,
    var filepath: String,
    val is_music: Boolean,
    val is_ringtone: Boolean,
    val is_notification: Boolean,
    val is_alarm: Boolean
)
