// Stand-in for Stream chat UI's bindView functions of the message view models (6.x, not served): connect a view
// model to its view for as long as [lifecycleOwner] lives.
@file:JvmName("MessageViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory

fun MessageListViewModel.bindView(view: MessageListView, lifecycleOwner: LifecycleOwner) {
    view.currentUser = { currentUser }
    view.isInThread = { isInThread }
    // On this device the user may do everything to their own messages and flag others'.
    view.ownCapabilities = setOf(
        DefaultMessageOptionItemsFactory.CAPABILITY_QUOTE,
        DefaultMessageOptionItemsFactory.CAPABILITY_REPLY,
        DefaultMessageOptionItemsFactory.CAPABILITY_UPDATE_OWN,
        DefaultMessageOptionItemsFactory.CAPABILITY_DELETE_OWN,
        DefaultMessageOptionItemsFactory.CAPABILITY_FLAG,
    )
    view.threadStartHandler = { onEvent(MessageListViewModel.Event.ThreadModeEntered(it)) }
    view.deleteHandler = { onEvent(MessageListViewModel.Event.DeleteMessage(it)) }
    view.flagHandler = { onEvent(MessageListViewModel.Event.FlagMessage(it)) }
    items.observe(lifecycleOwner) {
        view.displayItems(it)
        showItems(it)
    }
}

fun MessageComposerViewModel.bindView(view: MessageComposerView, lifecycleOwner: LifecycleOwner) {
    view.onInputChanged = { setMessageInput(it) }
    view.setSendMessageButtonClickListener { sendMessage() }
    input.observe(lifecycleOwner) { view.setInput(it) }
}
