/*
 * Shows up to four image URLs either as one naturally sized photo or as a grid split by a thin
 * divider. setMedia hides the current children, reuses or creates one view per URL, enqueues a
 * load for each and requests layout. In grid mode, onMeasure and onLayout place the tiles by hand
 * from imageCount; in single-photo mode, FrameLayout places them.
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.R

import kotlin.math.min

internal class TweetPhotoView @JvmOverloads constructor(
    var showSinglePhoto: Boolean,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * One slot per grid position, created lazily and reused across setMedia calls; measuring and
     * layout skip null slots.
     */
    private val imageViews: Array<AppCompatImageView?> = arrayOfNulls(4)
    private var mediaUrls: List<String> = emptyList()
    private val mediaDividerSize: Int = 1f.dp
    /**
     * Number of images shown, 0 to 4; it picks the grid case in measuring and layout.
     */
    private var imageCount = 0

    var onPhotoClicked: ((List<String>, Int) -> Unit)? = null
    /**
     * Fires once per finished load, on success or error, and once when setMedia gets the list it
     * already shows.
     */
    var onMediaLoaded: (() -> Unit)? = null

    /**
     * Tiles get exact sizes: 1 fills the space, 2 sit side by side, 3 put one tall tile on the
     * left and two stacked on the right, and 4 form a 2x2 grid. With width 401 and a 1 px divider,
     * halfWidth is (401 - 1) / 2 = 200.
     */
    private fun measureImages(widthMeasureSpec: Int, heightMeasureSpec: Int): Size {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val halfWidth = (desiredWidth - mediaDividerSize) / 2
        val halfHeight = (desiredHeight - mediaDividerSize) / 2

        when (imageCount) {
            1 -> measureImageView(0, desiredWidth, desiredHeight)
            2 -> {
                measureImageView(0, halfWidth, desiredHeight)
                measureImageView(1, halfWidth, desiredHeight)
            }
            3 -> {
                measureImageView(0, halfWidth, desiredHeight)
                measureImageView(1, halfWidth, halfHeight)
                measureImageView(2, halfWidth, halfHeight)
            }
            4 -> {
                measureImageView(0, halfWidth, halfHeight)
                measureImageView(1, halfWidth, halfHeight)
                measureImageView(2, halfWidth, halfHeight)
                measureImageView(3, halfWidth, halfHeight)
            }
        }

        return Size.fromSize(desiredWidth, desiredHeight)
    }

    private fun measureImageView(index: Int, desiredWidth: Int, desiredHeight: Int) {
        imageViews[index]?.measure(
            MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * xPos and yPos start the right column and bottom row just past the divider, and those tiles
     * reach the far edge: at width 401 with a 1 px divider, the right tile spans 201..401.
     */
    private fun layoutImages() {
        val desiredWidth = measuredWidth
        val desiredHeight = measuredHeight
        val halfWidth = (desiredWidth - mediaDividerSize) / 2
        val halfHeight = (desiredHeight - mediaDividerSize) / 2
        val xPos = halfWidth + mediaDividerSize
        val yPos = halfHeight + mediaDividerSize

        when (imageCount) {
            1 -> layoutImage(0, 0, 0, desiredWidth, desiredHeight)
            2 -> {
                layoutImage(0, 0, 0, halfWidth, desiredHeight)
                layoutImage(1, halfWidth + mediaDividerSize, 0, desiredWidth, desiredHeight)
            }
            3 -> {
                layoutImage(0, 0, 0, halfWidth, desiredHeight)
                layoutImage(1, xPos, 0, desiredWidth, halfHeight)
                layoutImage(2, xPos, yPos, desiredWidth, desiredHeight)
            }
            4 -> {
                layoutImage(0, 0, 0, halfWidth, halfHeight)
                // Index 2 is bottom-left and index 1 is top-right, so the grid reads 0,1 over 2,3.
                layoutImage(2, 0, yPos, halfWidth, desiredHeight)
                layoutImage(1, xPos, 0, desiredWidth, halfHeight)
                layoutImage(3, xPos, yPos, desiredWidth, desiredHeight)
            }
        }
    }

    /**
     * Calls layout only when the bounds differ from the child's current ones; a null slot is
     * ignored.
     */
    private fun layoutImage(index: Int, left: Int, top: Int, right: Int, bottom: Int) {
        imageViews[index]?.let {
            if (it.left != left || it.top != top || it.right != right || it.bottom != bottom) {
                it.layout(left, top, right, bottom)
            }
        }
    }

    /**
     * Views are hidden, not removed, so they can be reused; imageCount 0 keeps measuring and
     * layout idle.
     */
    private fun clearImageViews() {
        imageViews.forEach { imageView ->
            imageView?.gone()
        }
        imageCount = 0
    }

    private fun initializeImageViews(mediaUrls: List<String>) {
        // URLs past the fourth are not shown, though onClick still passes the whole list.
        val mediaCount = min(4, mediaUrls.size)
        // Set before the loop because getSizedImagePath reads it.
        imageCount = mediaCount

        repeat(mediaCount) { i ->
            val imageView = getOrCreateImageView(i)
            val url = mediaUrls[i]
            val imagePath = getSizedImagePath(url)
            setMediaImage(imageView, imagePath)
        }
    }

    /**
     * A new view gets the click listener and is added at its slot index; in single-photo mode it
     * is full width with wrapped height and adjustViewBounds, so its height follows the image.
     */
    private fun getOrCreateImageView(index: Int): AppCompatImageView {
        var imageView = imageViews[index]
        if (imageView == null) {
            imageView = AppCompatImageView(context)
            imageView.layoutParams = if (showSinglePhoto) {
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            } else {
                generateDefaultLayoutParams()
            }
            imageView.setOnClickListener(this)
            imageViews[index] = imageView
            addView(imageView, index)
        } else {
            // Resetting a reused view to zero size makes its next bounds differ, so layoutImage
            // lays it out again.
            measureImageView(index, 0, 0)
            layoutImage(index, 0, 0, 0, 0)
        }

        imageView.visibility = VISIBLE
        imageView.tag = index

        if (showSinglePhoto) {
            imageView.adjustViewBounds = true
        }

        return imageView
    }

    /**
     * The ':small' suffix is added only when more than one image is shown; a single image keeps
     * its URL as is.
     */
    private fun getSizedImagePath(mediaUrl: String): String {
        return if (imageCount > 1) "$mediaUrl:small" else mediaUrl
    }

    private fun setMediaImage(imageView: ImageView, imagePath: String) {
        if (!showSinglePhoto) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        val loader = imageView.context.imageLoader()
        val request = ImageRequest.Builder(imageView.context)
            .data(imagePath)
            .target(imageView)
            .apply {
                error(R.drawable.slr_ic_tw_photo_error_dark)
                listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) = Unit
                    override fun onCancel(request: ImageRequest) = Unit
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // After a failure the tile switches to FIT_CENTER, so the error drawable
                        // is shown whole rather than cropped.
                        if (!showSinglePhoto) {
                            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        onMediaLoaded?.invoke()
                    }
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        onMediaLoaded?.invoke()
                    }
                })
            }
            .build()

        loader.enqueue(request)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (showSinglePhoto) {
            super.onLayout(changed, l, t, r, b)
        } else {
            if (imageCount > 0) {
                layoutImages()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (showSinglePhoto) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Grid mode takes the full spec size, or 0x0 with no images; the children do not
            // influence it.
            val size = if (imageCount > 0) {
                measureImages(widthMeasureSpec, heightMeasureSpec)
            } else {
                Size.EMPTY
            }
            setMeasuredDimension(size.width, size.height)
        }
    }

    override fun onClick(view: View) {
        onPhotoClicked?.invoke(mediaUrls, view.tag as Int)
    }

    fun setMedia(mediaUrls: List<String>) {
        // An empty list leaves the current images in place. An equal list, compared by content,
        // skips reloading but still fires onMediaLoaded.
        if (mediaUrls.isEmpty()) return
        if (mediaUrls == this.mediaUrls) {
            onMediaLoaded?.invoke()
            return
        }
        this.mediaUrls = mediaUrls

        // Clearing first keeps slots beyond the new count hidden, since initializeImageViews only
        // touches the first ones.
        clearImageViews()
        initializeImageViews(mediaUrls)
        requestLayout()
    }

    /**
     * fromSize clamps negative sizes to 0 and returns the shared EMPTY when both are 0, so
     * fromSize(-5, 0) gives EMPTY.
     */
    private class Size private constructor(
        val width: Int = 0,
        val height: Int = 0
    ) {
        companion object {
            val EMPTY = Size()

            fun fromSize(w: Int, h: Int): Size {
                val displayWidth = Math.max(w, 0)
                val displayHeight = Math.max(h, 0)
                return when {
                    displayWidth == 0 && displayHeight == 0 -> EMPTY
                    else -> Size(displayWidth, displayHeight)
                }
            }

        }
    }
}
