// Example host app's video player (not part of the SDK's jar): Android's MediaPlayer for the videos the SDK shows.
package io.melsator.example

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerProvider
import io.melsator.sdk.SLRVideoPlayerView
import java.io.IOException

/**
 * The host's video player, handed to the SDK with [MelsaTor.setVideoPlayerProvider] (the SDK's promotion and
 * tweet videos play in it): one MediaPlayer a video, shown on a SurfaceView or TextureView as the SDK asks.
 */
class ExampleVideoPlayerProvider : SLRVideoPlayerProvider {

    /**
     * Every call makes a new Player and so a new MediaPlayer. Any repeat mode other than OFF turns
     * on MediaPlayer looping.
     */
    override fun getVideoPlayer(url: String, type: SLRVideoPlayer.Type, mode: SLRVideoPlayer.RepeatMode): SLRVideoPlayer =
        Player(url, mode != SLRVideoPlayer.RepeatMode.OFF)

    /**
     * SURFACE gets a SurfaceView, and every other type gets a TextureView.
     */
    override fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView =
        PlayerView(if (type == SLRVideoPlayerView.Type.SURFACE) SurfaceView(context) else TextureView(context))

    /**
     * Wraps one MediaPlayer that is prepared asynchronously from the constructor. prepared gates
     * the calls MediaPlayer allows only after preparation: position and duration read 0, seeks are
     * ignored and play is deferred. released stops surface and volume calls after release.
     */
    private class Player(url: String, looping: Boolean) : SLRVideoPlayer {
        private val mediaPlayer = MediaPlayer()
        private val listeners = mutableListOf<SLRVideoPlayer.Listener>()
        private var prepared = false
        private var released = false
        // play() sets this before preparation ends and pause() clears it, so a pause in between
        // cancels the deferred start.
        private var playWhenPrepared = false
        // Kept here so getVolume can answer without asking MediaPlayer.
        private var volume = 1f

        init {
            mediaPlayer.isLooping = looping
            // Reports READY first, then starts playback if play() was called earlier.
            mediaPlayer.setOnPreparedListener {
                prepared = true
                state(SLRVideoPlayer.State.READY)
                if (playWhenPrepared) play()
            }
            mediaPlayer.setOnCompletionListener {
                // Listeners are notified from a copy, so one may remove itself during the
                // callback.
                listeners.toList().forEach { it.onIsPlayingChanged(false) }
                // A looping MediaPlayer does not complete, so ENDED is reported only when looping
                // is off.
                state(SLRVideoPlayer.State.ENDED)
            }
            mediaPlayer.setOnErrorListener { _, what, extra ->
                listeners.toList().forEach { it.onPlayerError(IOException("MediaPlayer error $what ($extra)")) }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            try {
                mediaPlayer.setDataSource(url)
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                // If setDataSource or prepareAsync throws, the player never becomes prepared, and
                // play() only reports BUFFERING.
                mediaPlayer.setOnPreparedListener(null)
            }
        }

        private fun state(state: SLRVideoPlayer.State) = listeners.toList().forEach { it.onPlayerStateChanged(state) }

        // Before preparation, only the wish to play is recorded. The prepared callback calls
        // play() again, which then starts MediaPlayer.
        override fun play() {
            if (!prepared) {
                playWhenPrepared = true
                state(SLRVideoPlayer.State.BUFFERING)
                return
            }
            mediaPlayer.start()
            listeners.toList().forEach { it.onIsPlayingChanged(true) }
        }

        override fun pause() {
            playWhenPrepared = false
            // Listeners hear a change only when playback was actually running.
            if (isPlaying()) {
                mediaPlayer.pause()
                listeners.toList().forEach { it.onIsPlayingChanged(false) }
            }
        }

        override fun isPlaying(): Boolean = prepared && mediaPlayer.isPlaying

        // Listeners are cleared first, so none is notified after release. prepared goes false, so
        // the getters return 0 from then on.
        override fun release() {
            listeners.clear()
            prepared = false
            released = true
            mediaPlayer.release()
        }

        fun setSurface(surface: Surface?) {
            if (!released) mediaPlayer.setSurface(surface)
        }

        override fun seekTo(position: Long) {
            if (prepared) mediaPlayer.seekTo(position.toInt())
        }

        override fun getCurrentPosition(): Long = if (prepared) mediaPlayer.currentPosition.toLong() else 0L

        override fun getDuration(): Long = if (prepared) mediaPlayer.duration.toLong() else 0L

        override fun addListener(listener: SLRVideoPlayer.Listener) {
            listeners += listener
        }

        override fun removeListener(listener: SLRVideoPlayer.Listener) {
            listeners -= listener
        }

        override fun setVolume(volume: Float) {
            this.volume = volume
            if (!released) mediaPlayer.setVolume(volume, volume)
        }

        override fun getVolume(): Float = volume
    }

    /** The player's picture goes to the view's surface once the view has one. */
    private class PlayerView(private val view: View) : SLRVideoPlayerView {
        /**
         * The player and surface are kept so that whichever arrives second is joined to the first:
         * a player set later gets an existing surface, and a new surface goes to a player already
         * set.
         */
        private var player: Player? = null
        private var surface: Surface? = null

        init {
            when (view) {
                is SurfaceView -> view.holder.addCallback(object : SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) = show(holder.surface)
                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                    override fun surfaceDestroyed(holder: SurfaceHolder) = show(null)
                })
                is TextureView -> view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                    // Each time the texture becomes available, a new Surface wraps it.
                    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = show(Surface(texture))
                    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
                    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                        show(null)
                        // Returning true lets the TextureView release its SurfaceTexture itself.
                        return true
                    }
                    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
                }
            }
        }

        private fun show(surface: Surface?) {
            this.surface = surface
            player?.setSurface(surface)
        }

        override fun getView(): View = view

        override fun setVideoPlayer(player: SLRVideoPlayer?) {
            // The old player is detached first, so two players never share one surface. A player
            // not made by this provider is not a Player, and the view is left with none.
            this.player?.setSurface(null)
            this.player = player as? Player
            this.player?.setSurface(surface)
        }

        override fun setShowControls(showControls: Boolean) {}

        override fun setResizeMode(mode: SLRVideoPlayerView.ResizeMode) {}
    }
}
