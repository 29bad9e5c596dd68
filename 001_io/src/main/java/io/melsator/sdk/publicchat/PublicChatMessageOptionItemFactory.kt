/*
 * Builds the option list shown for a selected public-chat message by adding a mute or unmute
 * action for that message's author to the library's default options. The current user's mute list
 * decides the state. That state is stored under the MUTE_TOGGLE key in the action's CustomAction
 * data for whichever code handles the action.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.CustomAction
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItem
import io.melsator.sdk.R

internal class PublicChatMessageOptionItemFactory(
    private val context: Context
) : DefaultMessageOptionItemsFactory(context) {

    override fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isInThread: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle
    ): List<MessageOptionItem> {
        // The author counts as muted when any of the current user's mute entries targets that
        // author's id; a null user yields an empty list and so false.
        val isMuted = currentUser?.mutes.orEmpty().any {
            it.target.id == selectedMessage.user.id
        }
        // The non-null assertion throws if the drawable resource cannot be loaded.
        val muteDrawable =
            AppCompatResources.getDrawable(
                context,
                if (isMuted) R.drawable.slr_ic_chat_mute else R.drawable.slr_ic_chat_unmute
            )!!

        val muteWrappedDrawable = DrawableCompat.wrap(muteDrawable)
        // Applies the library's grey color as a tint on the wrapped drawable.
        DrawableCompat.setTint(
            muteWrappedDrawable,
            ContextCompat.getColor(context, io.getstream.chat.android.ui.R.color.stream_ui_grey)
        )

        // The title names the opposite of the current state: a muted author gets the unmute label,
        // any other author gets the mute label.
        val muteAction = MessageOptionItem(
            title = context.getString(
                if (isMuted) {
                    R.string.slr_chat_unmute
                } else {
                    R.string.slr_chat_mute
                }
            ),
            drawable = muteDrawable,
            action = CustomAction(
                message = selectedMessage,
                data = mapOf(MUTE_TOGGLE to isMuted)
            )
        )
        // a muted author's messages only offer the unmute action
        if (isMuted) {
            return listOf(muteAction)
        } else {

            // For an author who is not muted, the default options come first, copied into a
            // mutable list so the mute action can be appended at the end.
            val actions = super.createMessageOptionItems(
                selectedMessage = selectedMessage,
                currentUser = currentUser,
                isInThread = isInThread,
                ownCapabilities = ownCapabilities,
                style = style
            ).toMutableList()

            // Mute is offered only on other users' messages; with a null current user the ids
            // never match, so the action is still appended.
            if (currentUser?.id != selectedMessage.user.id) {
                actions.add(muteAction)
            }
            return actions
        }
    }
}
