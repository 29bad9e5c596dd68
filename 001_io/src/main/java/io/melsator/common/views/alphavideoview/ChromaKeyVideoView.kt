/*
 * Plays a video from a URI onto an OpenGL texture drawn by ChromaKeyRenderer, which gets the
 * background colour passed to the constructor. Playback needs two things: the renderer must hand
 * over its SurfaceTexture, and a data source must be set. Whichever of these happens second calls
 * prepareAndStartMediaPlayer. A private PlayerState enum tracks the player's state, so start,
 * pause, stop and reset only reach MediaPlayer in states where they apply. The view pauses along
 * with its host's onPause, releases the player when it is detached from the window, and takes its
 * width from its height.
 */
package io.melsator.common.views.alphavideoview

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import io.melsator.common.utils.SLRLog
import java.io.IOException

class ChromaKeyVideoView @JvmOverloads constructor(
    color: Int,
    context: Context,
    attrs: AttributeSet? = null
) :
    GLTextureView(context, attrs) {

    companion object {

        private const val GL_CONTEXT_VERSION = 2
        /**
         * This is 2/3, width to height, and is used until a caller assigns videoAspectRatio.
         */
        private const val DEFAULT_ASPECT_RATIO = 0.66666667F
        /**
         * Multiplying the spare width by this in onMeasure puts equal space on both sides.
         */
        private const val DEFAULT_CENTER_VIDEO = 0.5F
        private const val TAG = "ChromaKeyVideoView"
    }

    /**
     * This is read on each onMeasure; assigning it does not request a new layout by itself.
     */
    var videoAspectRatio = DEFAULT_ASPECT_RATIO
    private var renderer: ChromaKeyRenderer? = null

    /**
     * Every public control method checks this before calling MediaPlayer, and quietly skips states
     * where the call does not apply.
     */
    private enum class PlayerState {
        NOT_PREPARED, PREPARED, STARTED, PAUSED, STOPPED, RELEASE
    }

    var mediaPlayer: MediaPlayer? = null
        private set
    private var onVideoStartedListener: OnVideoStartedListener? = null
    private var onVideoEndedListener: OnVideoEndedListener? = null
    /**
     * This flag and isDataSourceSet are each checked by the path that sets the other one, so
     * playback starts whichever comes last.
     */
    private var isSurfaceCreated = false
    private var isDataSourceSet = false
    private var state: PlayerState =
        PlayerState.NOT_PREPARED

    init {
        // In the layout editor, no GL setup or player is created.
        if (!isInEditMode) {
            setEGLContextClientVersion(GL_CONTEXT_VERSION)
            // This asks for 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and
            // no stencil; the alpha channel matters because the view is set non-opaque below.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            initMediaPlayer()

            // The view starts fully transparent, and nothing in this class raises alpha again.
            alpha = 0F

            val chromaKeyRenderer = ChromaKeyRenderer().apply {
                setBackgroundColor(color)
                setOnSurfacePrepareListener { surfaceTexture: SurfaceTexture ->
                    mediaPlayer?.setSurface(Surface(surfaceTexture))
                    isSurfaceCreated = true
                    if (isDataSourceSet) {
                        prepareAndStartMediaPlayer()
                    }
                }
            }

            setRenderer(chromaKeyRenderer)
            renderer = chromaKeyRenderer

            bringToFront()
            renderMode = RENDERMODE_CONTINUOUSLY
            preserveEGLContextOnPause = true
            setOpaque(false)
            requestRender()
        }
    }

    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setScreenOnWhilePlaying(true)
            setOnCompletionListener {
                state = PlayerState.PAUSED
                onVideoEndedListener?.onVideoEnded()
            }
        }
    }

    private fun prepareAndStartMediaPlayer() {
        // Here start() is this view's start, which sees PREPARED, starts the player and fires
        // onVideoStartedListener.
        prepareAsync { start() }
    }

    private fun prepareAsync(onPreparedListener: MediaPlayer.OnPreparedListener) {
        // A prepare is only started from NOT_PREPARED or STOPPED; in any other state the call and
        // its listener are dropped.
        if (state == PlayerState.NOT_PREPARED || state == PlayerState.STOPPED) {
            mediaPlayer?.apply {
                setOnPreparedListener {
                    state = PlayerState.PREPARED
                    onPreparedListener.onPrepared(it)
                }
                prepareAsync()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The width comes from the height alone; for example, a height of 900 at the default ratio
        // gives 600, and with widthSize 1080 translationX becomes (1080 - 600) * 0.5 = 240.
        val width = (heightSize * videoAspectRatio).toInt()

        // Center the view horizontally within the available width
        translationX = (widthSize - width) * DEFAULT_CENTER_VIDEO

        // The computed width is passed with the parent's original mode, so an EXACTLY spec forces
        // that width.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                width,
                widthMode
            ),
            MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        )
    }

    fun setVideoFromUri(uri: Uri) {
        // Clears any previous source first; in RELEASE reset() does nothing.
        reset()
        try {
            mediaPlayer?.setDataSource(context, uri)
            isDataSourceSet = true
            if (isSurfaceCreated) {
                prepareAndStartMediaPlayer()
            }
        } catch (e: IOException) {
            // The failure is only logged, and the caller gets no signal.
            SLRLog.e(TAG, "Video from uri ${uri.path}", e)
        }
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, state is RELEASE, so start, pause, stop and reset no longer reach the
        // player.
        release()
    }

    fun start() {
        mediaPlayer?.run {
            // NOT_PREPARED, STARTED and RELEASE fall through to the empty branch.
            when (state) {
                PlayerState.PREPARED -> {
                    start()
                    state = PlayerState.STARTED
                    onVideoStartedListener?.onVideoStarted()
                }
                // The completion listener also sets PAUSED, so calling start after the video ends
                // plays it again without firing the started listener.
                PlayerState.PAUSED -> {
                    state = PlayerState.STARTED
                    start()
                }
                PlayerState.STOPPED -> {
                    // Inside run, start() resolves to MediaPlayer.start, so the state and listener
                    // are updated here by hand.
                    prepareAsync {
                        start()
                        state = PlayerState.STARTED
                        onVideoStartedListener?.onVideoStarted()
                    }
                }
                else -> {}
            }
        }
    }

    fun pause() {
        if (state == PlayerState.STARTED) {
            mediaPlayer?.pause()
            state = PlayerState.PAUSED
        }
    }

    fun stop() {
        if (state == PlayerState.STARTED || state == PlayerState.PAUSED) {
            mediaPlayer?.stop()
            state = PlayerState.STOPPED
        }
    }

    fun reset() {
        // A released player is left alone; otherwise it goes back to NOT_PREPARED, ready for a new
        // data source.
        if (state != PlayerState.RELEASE) {
            mediaPlayer?.reset()
            state = PlayerState.NOT_PREPARED
        }
    }

    fun release() {
        mediaPlayer?.release()
        state = PlayerState.RELEASE
    }

    /**
     * As fun interfaces, both listeners can be passed as lambdas.
     */
    fun interface OnVideoStartedListener {
        fun onVideoStarted()
    }

    fun interface OnVideoEndedListener {
        fun onVideoEnded()
    }

    fun setOnVideoStartedListener(onVideoStartedListener: OnVideoStartedListener?) {
        this.onVideoStartedListener = onVideoStartedListener
    }

    fun setOnVideoEndedListener(onVideoEndedListener: OnVideoEndedListener?) {
        this.onVideoEndedListener = onVideoEndedListener
    }
}
