package player

import android.content.Context

/** The context that the system sounds are set through. */
class PlayerService(@JvmField val context: Context)
