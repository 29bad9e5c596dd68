package io.melsator.sdk

/**
 * The interface is used when you need to synchronize an external video with SL content
 */
interface SLRVideoPlayer {

    /**
     * Supported types
     */
    enum class Type {
        /**
         * HLS stream
         */
        HLS,

        /**
         * Default Video Player implementation
         */
        DEFAULT
    }

    /**
     * Supported states
     */
    enum class State {
        /**
         * The player is idle
         */
        IDLE,

        /**
         * The player is buffering data but can't play it yet
         */
        BUFFERING,

        /**
         * The player can immediately play from its current position
         */
        READY,

        /**
         * The player has reached the end of the media
         */
        ENDED
    }

    /**
     * Repeat mode is passed to SLRVideoPlayerProvider.getVideoPlayer together with the url and
     * Type. This interface has no setter for it, so the mode is fixed when the player is created.
     * Changing it later means asking the provider for a new player. Keep the three constants in
     * step with whatever player implementations map them to, since adding one forces every
     * provider to handle it. Listener.onIsPlayingChanged has a no-op default, so a listener only
     * has to implement onPlayerStateChanged and onPlayerError. Adding a listener method without a
     * default body breaks every existing implementer.
     */
    enum class RepeatMode {
        /**
         * The player will not repeat any media
         */
        OFF,

        /**
         * The player will repeat the current media item indefinitely
         */
        ONE,

        /**
         * The player will repeat the entire playlist indefinitely
         */
        ALL
    }

    /**
     * A listener for update of the video player
     */
    interface Listener {
        /**
         * Player state has changing
         * @param state new state (i.e. [State])
         */
        fun onPlayerStateChanged(state: State)

        /**
         * Called when the player reports an error
         */
        fun onPlayerError(cause: Throwable?)

        /**
         * Called when the value returned from [isPlaying] changes.
         * isPlaying Whether player is currently playing.
         */
        fun onIsPlayingChanged(isPlaying: Boolean) {
            // no op
        }
    }

    /**
     * @see [android.media.MediaPlayer.start]
     */
    fun play()

    /**
     * @see [android.media.MediaPlayer.pause]
     */
    fun pause()

    /**
     * @see [android.media.MediaPlayer.isPlaying]
     */
    fun isPlaying(): Boolean

    /**
     * Destroy player
     */
    fun release()

    /**
     * Seeks to the given position
     */
    fun seekTo(position: Long)

    /**
     * Get the current playback position
     */
    fun getCurrentPosition(): Long

    /**
     * Get the duration of the media
     */
    fun getDuration(): Long

    /**
     * Adds a listener [SLRVideoPlayer.Listener]
     * @param listener
     */
    fun addListener(listener: Listener)

    /**
     * Removes a listener [SLRVideoPlayer.Listener]
     */
    fun removeListener(listener: Listener)

    /**
     * Set the audio volume, with 0 being silence and 1 being unity gain
     * @param volume the volume
     */
    fun setVolume(volume: Float)

    /**
     * Get the audio volume, with 0 being silence and 1 being unity gain
     * @return current audio volume
     */
    fun getVolume(): Float
}
