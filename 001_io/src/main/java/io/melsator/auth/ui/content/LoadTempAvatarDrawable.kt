/*
 * Decodes an image file with Coil into an ARGB_8888 BitmapDrawable sized for a 1080 by 1080
 * target, using the view model's context to build the loader and request.
 */
package io.melsator.auth.ui.content

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import java.io.File

private suspend fun loadTempAvatarDrawable(
    viewModel: AuthProfileViewModel,
    file: File
): BitmapDrawable {
    val context = viewModel.context
    val imageLoader = imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(file)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .size(1080, 1080)
        .build()
    val result = imageLoader.execute(request)
    // The cast throws if Coil returns no drawable or a non-bitmap one.
    return result.drawable as BitmapDrawable
}
