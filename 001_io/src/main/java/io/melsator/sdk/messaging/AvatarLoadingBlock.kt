/*
 * Hands a ready drawable to the image loader taken from the view's context, which shows it in that
 * view at the given size.
 */
package io.melsator.sdk.messaging

import android.graphics.drawable.Drawable
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.extensions.imageLoader

private class AvatarLoadingBlock(
    private val view: ShapeableImageView,
    private val size: Int,
) : Function1<Drawable, Unit> {

    override fun invoke(drawable: Drawable) {
        // Coil's enqueue returns at once; the view is updated later, when the request completes.
        view.context.imageLoader().enqueue(
            ImageRequest.Builder(view.context)
                .data(drawable)
                .target(view)
                .size(size)
                .build()
        )
    }
}
