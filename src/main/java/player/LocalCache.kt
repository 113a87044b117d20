package player

import android.content.ContentResolver

/** The resolver that the saved music's MediaStore entries are removed through. */
class LocalCache(val resolver: ContentResolver)
