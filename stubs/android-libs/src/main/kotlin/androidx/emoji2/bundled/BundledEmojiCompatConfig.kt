// Stand-in for androidx.emoji2.bundled.BundledEmojiCompatConfig (androidx.emoji2:emoji2-bundled, not served):
// loads EmojiCompat's metadata font from the app's assets on a background thread. The stand-in ships no font:
// without the asset EmojiCompat reports a failed load and the emoji views show their text as the system draws it.
package androidx.emoji2.bundled

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo

class BundledEmojiCompatConfig(context: Context) : EmojiCompat.Config(AssetMetadataLoader(context)) {

    private class AssetMetadataLoader(context: Context) : EmojiCompat.MetadataRepoLoader {
        private val context = context.applicationContext

        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            Thread({
                try {
                    loaderCallback.onLoaded(MetadataRepo.create(context.assets, FONT_NAME))
                } catch (t: Throwable) {
                    loaderCallback.onFailed(t)
                }
            }, "EmojiCompatInitializer").start()
        }
    }

    private companion object {
        const val FONT_NAME = "NotoColorEmojiCompat.ttf"
    }
}
