/*
 * Maps rows of the legacy ORMLite table music. The migration worker reads these fields and turns
 * each record into a Music row. Every column is a mutable field, with id as the primary key.
 */
package jp.alvono.android.melody.data.old

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "music")
class MusicOld {
    @DatabaseField(id = true)
    var id: Int? = null

    @DatabaseField
    var rid: String? = null

    /**
     * The column is unique and not null, but the Kotlin type stays nullable, so readers must still
     * check it.
     */
    @DatabaseField(unique = true, canBeNull = false)
    var filepath: String? = null

    @DatabaseField(canBeNull = false)
    var title: String? = null

    @DatabaseField
    var title_kana: String? = null

    @DatabaseField
    var artist: String? = null

    @DatabaseField
    var artist_kana: String? = null

    @DatabaseField
    var tieup: String? = null

    /**
     * DATE_STRING stores the date as text in the column, not as a number; updated_at below is
     * stored the same way.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.DATE_STRING)
    var created_at: Date? = null

    @DatabaseField(canBeNull = false, dataType = DataType.DATE_STRING)
    var updated_at: Date? = null

    @DatabaseField
    var content_uri: String? = null

    /**
     * The four flags default to false and are copied unchanged into the new Music row.
     */
    @DatabaseField
    var is_music: Boolean = false

    @DatabaseField
    var is_ringtone: Boolean = false

    @DatabaseField
    var is_notification: Boolean = false

    @DatabaseField
    var is_alarm: Boolean = false
}
