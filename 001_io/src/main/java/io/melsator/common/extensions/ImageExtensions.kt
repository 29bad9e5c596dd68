/*
 * Hands out the SDK's shared Coil image loader from Koin and cancels an image view's pending
 * request before the view is changed.
 */
package io.melsator.common.extensions

import android.content.Context
import android.widget.ImageView
import coil.ImageLoader
import io.melsator.sdk.koin.KoinInjector
import coil.dispose as disposeRequest

/**
 * The SDK's one image loader (with its SVG and video-frame decoders), from the SDK's Koin.
 */
fun Context.imageLoader(): ImageLoader = KoinInjector.getKoin().get<ImageLoader>()

/**
 * The JvmName annotations keep the three loader accessors apart for Java callers; the context
 * plays no part in the result.
 */
@get:JvmName("imageLoaderOf")
val Context.imageLoader: ImageLoader
    get() = imageLoader()

@JvmName("imageLoaderFor")
fun imageLoader(context: Context): ImageLoader = context.imageLoader()

/**
 * Cancels the image request running for this view, so a late result can't overwrite what the
 * block then sets.
 */
fun <T : ImageView> T.dispose(block: (T.() -> Unit)? = null) {
    disposeRequest()
    block?.invoke(this)
}
