/*
 * The statuses a PlaybackState carries: stopped, preparing, playing or failed.
 */
package player

enum class PlaybackStatus {
    STOPPED,
    PREPARING,
    PLAYING,
    FAILED,
}
