// Stand-in for jp.wasabeef.transformers.coil.RoundedCornersTransformation (wasabeef transformers for coil, not
// served): rounds all four corners by the radius in pixels, handing the work on to coil's own transformation.
package jp.wasabeef.transformers.coil

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

class RoundedCornersTransformation(private val radius: Int) : Transformation {

    private val rounded = coil.transform.RoundedCornersTransformation(radius.toFloat())

    override val cacheKey: String = "${javaClass.name}-$radius"

    /**
     * Coil's transformation also fits the output to the requested size, while wasabeef's keeps the
     * input's size.
     */
    override suspend fun transform(input: Bitmap, size: Size): Bitmap = rounded.transform(input, size)
}
