// Stand-in for Stream chat UI's ChannelListViewModel.bindView (6.x, not served): shows the view model's channels
// in the view for as long as [lifecycleOwner] lives.
@file:JvmName("ChannelListViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView

fun ChannelListViewModel.bindView(view: ChannelListView, lifecycleOwner: LifecycleOwner) {
    channels.observe(lifecycleOwner) { view.setChannels(it) }
}
