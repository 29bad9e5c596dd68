/*
 * Registers media singletons in a Koin module: a Coil ImageLoader that can decode video frames and
 * SVGs, and one shared TweetVideoComponent.
 */
package io.melsator.sdk.koin

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

internal object MediaModuleConfig : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.run {
            // Bound as ImageLoader and built once from the Android context, so androidContext()
            // must be set when Koin starts.
            single<ImageLoader> {
                ImageLoader.Builder(
                    context = androidContext(),
                ).components(
                    ComponentRegistry.Builder()
                        .add(VideoFrameDecoder.Factory())
                        .add(SvgDecoder.Factory()).build()
                ).build()
            }

            // Every injection of TweetVideoComponent receives this same instance.
            single { TweetVideoComponent() }
        }
    }
}
