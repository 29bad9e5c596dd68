// Stand-in for Stream chat UI components' ChatUI (6.x, not served): the UI settings 001_io reads.
package io.getstream.chat.android.ui

import io.getstream.chat.android.ui.helper.ChannelNameFormatter

object ChatUI {
    var channelNameFormatter: ChannelNameFormatter = ChannelNameFormatter.defaultFormatter()
}
