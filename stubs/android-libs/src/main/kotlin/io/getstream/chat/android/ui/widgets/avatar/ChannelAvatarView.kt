// Stand-in for Stream chat UI's ChannelAvatarView (6.x, not served): shows a channel's image.
package io.getstream.chat.android.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import coil.load
import io.getstream.chat.android.models.Channel

class ChannelAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setChannel(channel: Channel) {
        removeAllViews()
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Only the channel's image is loaded here. Stream's view falls back to the members'
        // avatars.
        image.load(channel.image)
    }
}
