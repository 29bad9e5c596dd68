// Stand-in for jp.wasabeef.transformers.coil.CropTransformation (wasabeef transformers for coil, not served):
// scales the picture to cover width x height and cuts it to that size, kept at the chosen vertical gravity and
// centred horizontally.
package jp.wasabeef.transformers.coil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import coil.size.Size
import coil.transform.Transformation
import jp.wasabeef.transformers.types.GravityVertical
import kotlin.math.max

class CropTransformation(
    private val width: Int,
    private val height: Int,
    private val gravityVertical: GravityVertical = GravityVertical.CENTER,
) : Transformation {

    override val cacheKey: String = "${javaClass.name}-$width-$height-$gravityVertical"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val scale = max(width.toFloat() / input.width, height.toFloat() / input.height)
        val scaledWidth = input.width * scale
        val scaledHeight = input.height * scale
        val left = (width - scaledWidth) / 2f
        val top = when (gravityVertical) {
            GravityVertical.TOP -> 0f
            GravityVertical.CENTER -> (height - scaledHeight) / 2f
            GravityVertical.BOTTOM -> height - scaledHeight
        }
        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(
            input, null, RectF(left, top, left + scaledWidth, top + scaledHeight), Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return output
    }
}
