package io.melsator.sdk

import android.view.View

/**
 * Surface or texture Type is chosen only through SLRVideoPlayerProvider.getVideoPlayerView, and
 * this interface cannot change it afterwards. setVideoPlayer takes a nullable player, so a caller
 * can detach the current one by passing null. The view is not tied to a player at construction.
 * Resize mode and control visibility stay adjustable at any time through their setters. getView
 * returns the Android View that is added to the layout hierarchy.
 */
interface SLRVideoPlayerView {

    /**
     * Supported types
     */
    enum class Type {
        /**
         * Use [android.view.SurfaceView]
         */
        SURFACE,

        /**
         * Use [android.view.TextureView]
         */
        TEXTURE
    }


    /**
     * Determines the resize mode to be used by the player view.
     */
    enum class ResizeMode {
        /**
         * The player's video is center-cropped to fit the display, resizing the view to match the width and height
         * of the video's aspect ratio.
         */
        FIT,

        /**
         * The player's video is center-cropped to fill the display, resizing the view vertically to match the width
         * of the video's aspect ratio.
         */
        FIXED_WIDTH,

        /**
         * The player's video is center-cropped to fill the display, resizing the view horizontally to match the height
         * of the video's aspect ratio.
         */
        FIXED_HEIGHT,

        /**
         * The player's video is stretched to fill the display, resizing the view to the same width and height as the
         * player's parent view.
         */
        FILL,

        /**
         * The player's video is center-cropped to fill the display, resizing the view to match the width and height of
         * the video's aspect ratio, scaling it by a small amount.
         */
        ZOOM,
    }

    /**
     * Get the player view
     */
    fun getView(): View

    /**
     * Set the current [SLRVideoPlayer] for the view
     * @param player
     */
    fun setVideoPlayer(player: SLRVideoPlayer?)

    /**
     * Determines whether the controls are shown or hidden
     * @param showControls
     */
    fun setShowControls(showControls: Boolean)

    /**
     * Determines the resize mode
     * @param mode
     */
    fun setResizeMode(mode: ResizeMode)
}
