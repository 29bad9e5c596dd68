// Stand-in for com.avito.android.krop.KropView (com.avito.android:krop, not served by any registry): shows a
// bitmap with a square crop frame the user drags over it and pinches to size, and crops the bitmap to that frame.
package com.avito.android.krop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Here the bitmap stays fitted in the view while the square frame is dragged and pinched over it.
 * In the Krop library the frame stays fixed, shaped by its aspect settings, and the image is
 * panned and zoomed beneath it. The attrs go only to View, so the library's layout attributes for
 * aspect, offset and overlay have no effect here.
 */
class KropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** Crop frame in bitmap pixels. */
    private val crop = Rect()
    private val toView = Matrix()
    private val dim = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val frame = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val source = bitmap ?: return false
            // Spreading the fingers zooms in, so the frame covers less of the bitmap.
            val side = (crop.width() / detector.scaleFactor).roundToInt()
                .coerceIn(min(MIN_SIDE, min(source.width, source.height)), min(source.width, source.height))
            val left = (crop.centerX() - side / 2).coerceIn(0, source.width - side)
            val top = (crop.centerY() - side / 2).coerceIn(0, source.height - side)
            crop.set(left, top, left + side, top + side)
            invalidate()
            return true
        }
    })

    /** The picture to crop; setting it puts the largest centred square frame on it. */
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            if (value != null) {
                val side = min(value.width, value.height)
                val left = (value.width - side) / 2
                val top = (value.height - side) / 2
                crop.set(left, top, left + side, top + side)
            } else {
                crop.setEmpty()
            }
            invalidate()
        }

    /** The part of [bitmap] inside the crop frame, or null without a bitmap. */
    val croppedBitmap: Bitmap?
        get() {
            val source = bitmap ?: return null
            return Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height())
        }

    private fun updateMatrix(source: Bitmap) {
        val scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
        toView.setScale(scale, scale)
        toView.postTranslate((width - source.width * scale) / 2f, (height - source.height * scale) / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        updateMatrix(source)
        canvas.drawBitmap(source, toView, null)
        val frameRect = RectF(crop)
        toView.mapRect(frameRect)
        canvas.drawRect(0f, 0f, width.toFloat(), frameRect.top, dim)
        canvas.drawRect(0f, frameRect.bottom, width.toFloat(), height.toFloat(), dim)
        canvas.drawRect(0f, frameRect.top, frameRect.left, frameRect.bottom, dim)
        canvas.drawRect(frameRect.right, frameRect.top, width.toFloat(), frameRect.bottom, dim)
        canvas.drawRect(frameRect, frame)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = bitmap ?: return false
        scaleDetector.onTouchEvent(event)
        if (event.pointerCount > 1) {
            lastX = event.x
            lastY = event.y
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                updateMatrix(source)
                val scale = FloatArray(9).also { toView.getValues(it) }[Matrix.MSCALE_X]
                val dx = ((event.x - lastX) / scale).roundToInt()
                val dy = ((event.y - lastY) / scale).roundToInt()
                if (dx != 0 || dy != 0) {
                    val left = (crop.left + dx).coerceIn(0, source.width - crop.width())
                    val top = (crop.top + dy).coerceIn(0, source.height - crop.height())
                    crop.offsetTo(left, top)
                    lastX = event.x
                    lastY = event.y
                    invalidate()
                }
            }
        }
        return true
    }

    private companion object {
        const val MIN_SIDE = 16
    }
}
